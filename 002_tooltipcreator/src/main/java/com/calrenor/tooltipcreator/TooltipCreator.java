/*
 * Loads the tooltip configuration during pre-initialization, before any tooltip handling starts.
 * Initialization then creates the tooltip handler and registers it on the Forge event bus. On the
 * client side only, it also sends Waila a "register" message that names a callback method by its
 * path.
 */
package com.calrenor.tooltipcreator;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLInterModComms;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.relauncher.Side;

import net.minecraftforge.common.MinecraftForge;

@Mod(modid = TooltipCreator.MODID, name = TooltipCreator.NAME, version = TooltipCreator.VERSION)
public class TooltipCreator {

    public static final String MODID = "tooltipcreator";
    public static final String NAME = "Tooltip Creator";
    public static final String VERSION = "tooltipc-1.6.4-1.1.5";

    /**
     * Stays null until init runs and is replaced on every init call.
     */
    public static TooltipHandler HANDLER;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
	TooltipConfig.loadOrCreate(event.getModConfigurationDirectory().toPath());
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
	HANDLER = new TooltipHandler();
	MinecraftForge.EVENT_BUS.register(HANDLER);

	// Skipped on a dedicated server, so the Waila message is only sent on the client.
	if (FMLCommonHandler.instance().getSide() == Side.CLIENT) {
	    FMLInterModComms.sendMessage("Waila", "register",
		    "com.calrenor.tooltipcreator.WailaCompat.load");
	}
    }
}
