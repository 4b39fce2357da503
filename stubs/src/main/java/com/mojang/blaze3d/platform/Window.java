// Stand-in for the game's window (not the game's code).
package com.mojang.blaze3d.platform;

public final class Window {

    /** The native window handle. */
    public long getWindow() {
        return 1L;
    }
}
