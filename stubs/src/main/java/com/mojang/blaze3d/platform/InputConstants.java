// Stand-in for the game's key input (not the game's code): a key is down while the host example
// holds it.
package com.mojang.blaze3d.platform;

import host.Host;

public final class InputConstants {

    private InputConstants() {}

    public static boolean isKeyDown(long window, int glfwKey) {
        return Host.HELD.contains(glfwKey);
    }
}
