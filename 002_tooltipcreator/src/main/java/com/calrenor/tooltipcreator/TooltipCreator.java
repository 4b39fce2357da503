package com.calrenor.tooltipcreator;

import net.minecraftforge.fml.common.Mod;

@Mod(TooltipCreator.MODID)
public class TooltipCreator {

    public static final String MODID = "tooltipcreator";
}
