// Stand-in for NeoForge's game paths (not NeoForge's code): the config folder that the host
// example was given.
package net.neoforged.fml.loading;

import java.nio.file.Path;
import java.util.function.Supplier;

import host.Host;

public enum FMLPaths implements Supplier<Path> {
    CONFIGDIR;

    @Override
    public Path get() {
        return Host.configDir;
    }
}
