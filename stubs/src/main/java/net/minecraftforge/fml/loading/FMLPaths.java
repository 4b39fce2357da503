// Stand-in for Forge's game paths (not Forge's code): the config folder that the host example was
// given.
package net.minecraftforge.fml.loading;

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
