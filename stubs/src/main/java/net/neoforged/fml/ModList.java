// Stand-in for NeoForge's mod list (not NeoForge's code): the mods that the host example loads.
package net.neoforged.fml;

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
