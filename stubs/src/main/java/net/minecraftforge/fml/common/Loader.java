// Stand-in for FML's loader (not FML's code): the mods that the host example loads.
package net.minecraftforge.fml.common;

import host.Host;

public final class Loader {

    private Loader() {}

    public static boolean isModLoaded(String modid) {
        return Host.MODS.contains(modid);
    }
}
