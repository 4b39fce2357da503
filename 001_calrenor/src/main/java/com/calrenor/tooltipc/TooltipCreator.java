/*
 * Forge mod entry point: its constructor refuses to start unless the goldapi mod is loaded, then
 * loads the tooltip rules from the Forge config directory and registers a TooltipHandler on the
 * Forge event bus. Rules are read before the handler is registered, so the first tooltip event
 * already sees them.
 */
package com.calrenor.tooltipc;

import java.io.File;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(TooltipCreator.MODID)
public class TooltipCreator {

    public static final String MODID = "tooltipcreator";
    public static final String NAME = "Tooltip Creator";
    public static final String VERSION = "1.20.1-1.1.5TooltipCreator";

    public static final Logger LOGGER = LogManager.getLogger();

    /**
     * Holds the registered handler instance; it is set in the constructor.
     */
    public static TooltipHandler HANDLER;

    public TooltipCreator() {
        if (!ModList.get().isLoaded("goldapi")) {
            throw new RuntimeException("Tooltip Creator requires GoldAPI 1.1.3+ for Minecraft 1.20.1. Please install GoldAPI and restart.");
        }

        // Config setup on load (config file creation + read rules)
        File configDir = FMLPaths.CONFIGDIR.get().toFile();
        TooltipConfig.loadOrCreate(configDir);

        // Tooltip injection handler
        HANDLER = new TooltipHandler();
        MinecraftForge.EVENT_BUS.register(HANDLER);

        LOGGER.info("{} initialized. Version: {}", NAME, VERSION);
    }
}
