/*
 * Entry point of the mod on NeoForge. The constructor stops loading when the "goldapi" mod is
 * absent, adds commonSetup to the mod event bus and registers one TooltipHandler on the game event
 * bus. commonSetup then loads the config, so tooltip events handled before setup find an empty
 * rule map and add nothing.
 */
package com.calrenor.tooltipcreator;

import com.mojang.logging.LogUtils;

import java.io.File;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(TooltipCreatorMod.MODID)
public class TooltipCreatorMod
{
    public static final String MODID = "tooltipcreator";
    public static final String NAME = "Tooltip Creator";
    /**
     * Only logged at setup; nothing else reads it.
     */
    public static final String VERSION = "tooltipc-1.20.4-1.1.4.2NEO";  

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Static, so the single handler registered by the constructor can be reached from elsewhere.
     */
    public static TooltipHandler HANDLER;

    public TooltipCreatorMod(IEventBus modEventBus)
    {
        // Throwing here aborts the mod's construction when the "goldapi" mod id is not loaded.
        if (!ModList.get().isLoaded("goldapi"))
        {
            throw new RuntimeException("Tooltip Creator requires GoldAPI 1.1.2.5+ for Minecraft 1.20.4. NEOFORGEPlease install GoldAPI and restart.");
        }

        modEventBus.addListener(this::commonSetup);

        // Create tooltip handler and register it on the game event bus
        HANDLER = new TooltipHandler();
        NeoForge.EVENT_BUS.register(HANDLER);
    }

    private void commonSetup(FMLCommonSetupEvent event)
    {
        // Load/create config and build in-memory tooltip rules
        File configDir = FMLPaths.CONFIGDIR.get().toFile();
        // Uses the game's config directory, so the file becomes TooltipCreator.cfg inside it.
        TooltipConfig.loadOrCreate(configDir);

        LOGGER.info("{} initialized. Version: {}", NAME, VERSION);
    }
}
