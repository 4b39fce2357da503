// Stand-in for Forge's mod list (not Forge's code): the mods that the host example loads.
package net.minecraftforge.fml;

import host.Host;

public final class ModList {

    private static final ModList INSTANCE = new ModList();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modid) {
        return Host.MODS.contains(modid);
    }
}
