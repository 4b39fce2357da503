/*
 * Forge mod entry point. Pre-init stops loading unless goldapi is present, then loads or creates
 * the tooltip config in Forge's config directory. Init builds one shared TooltipHandler and
 * registers it on two event buses, after pre-init has loaded the config.
 */
package com.calrenor.tooltipcreator;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@Mod(
        modid = TooltipCreatorMod.MODID,
        name = TooltipCreatorMod.NAME,
        version = TooltipCreatorMod.VERSION,
        acceptableRemoteVersions = "*",
        dependencies = "required-after:goldapi@[goldapi-1.8.9-1.0.6,)",
    	acceptedMinecraftVersions = "[1.8.9]"
)
public class TooltipCreatorMod {

    public static final String MODID = "tooltipcreator";
    public static final String NAME = "Tooltip Creator";
    public static final String VERSION = "tooltipc-1.8.9-1.1";

    /**
     * Stays null until init runs.
     */
    public static TooltipHandler HANDLER;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Throwing here halts game startup and shows this message.
        if (!Loader.isModLoaded("goldapi")) {
            throw new RuntimeException("Tooltip Creator requires GoldAPI 1.0.0+ for Minecraft 1.8.9. Please install GoldAPI from CurseForge and restart.");
        }

        TooltipConfig.loadOrCreate(event.getModConfigurationDirectory().toPath());
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        HANDLER = new TooltipHandler();
        MinecraftForge.EVENT_BUS.register(HANDLER);
        // The FML bus is separate from the Forge bus, so the handler is registered on both to
        // receive events posted on either.
        FMLCommonHandler.instance().bus().register(HANDLER);
    }
}
