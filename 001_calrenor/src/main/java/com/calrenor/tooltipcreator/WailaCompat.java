package com.calrenor.tooltipcreator;

import cpw.mods.fml.common.Optional;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import mcp.mobius.waila.api.IWailaConfigHandler;
import mcp.mobius.waila.api.IWailaDataAccessor;
import mcp.mobius.waila.api.IWailaDataProvider;
import mcp.mobius.waila.api.IWailaRegistrar;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

/**
 * Stripped when Waila is absent, so this class still loads without it.
 */
@Optional.Interface(iface = "mcp.mobius.waila.api.IWailaDataProvider", modid = "Waila")
public class WailaCompat implements IWailaDataProvider {
    private static final WailaCompat INSTANCE = new WailaCompat();

    @Optional.Method(modid = "Waila")
    public static void load(IWailaRegistrar registrar) {
	// Registered against Block, so every block passes through getWailaBody.
	registrar.registerBodyProvider(INSTANCE, Block.class);
    }

    @Override
    public List<String> getWailaHead(ItemStack itemStack, List<String> currenttip,
	    IWailaDataAccessor accessor, IWailaConfigHandler config) {
	return currenttip;
    }

    @Override
    public List<String> getWailaBody(ItemStack itemStack, List<String> currenttip,
	    IWailaDataAccessor accessor, IWailaConfigHandler config) {

	// Each missing piece returns the tip unchanged.
	if (accessor == null)
	    return currenttip;
	Block block = accessor.getBlock();
	if (block == null)
	    return currenttip;

	String key = buildBlockKey(block);
	if (key == null)
	    return currenttip;

	Map<String, List<String>> rules = TooltipConfig.getRules();
	if (rules == null || rules.isEmpty())
	    return currenttip;

	List<String> lines = rules.get(key);
	if (lines == null || lines.isEmpty())
	    return currenttip;

	for (int i = 0; i < lines.size(); i++) {
	    String raw = lines.get(i);
	    String s = TooltipConfig.resolveEffects(raw);
	    // A line already in the tip is not added again.
	    if (!currenttip.contains(s))
		currenttip.add(s);
	}

	return currenttip;
    }

    @Override
    public List<String> getWailaTail(ItemStack itemStack, List<String> currenttip,
	    IWailaDataAccessor accessor, IWailaConfigHandler config) {
	return currenttip;
    }

    // Turns an unlocalized name like "tile.stone.name" into a rule key like "minecraft:stone".
    private String buildBlockKey(Block block) {
	String unloc = block.func_71917_a();
	if (unloc == null || unloc.length() == 0)
	    return null;

	String s = unloc;
	if (s.startsWith("tile."))
	    s = s.substring(5);
	if (s.endsWith(".name"))
	    s = s.substring(0, s.length() - 5);

	// A fixed locale keeps keys the same under locales with different casing rules.
	s = s.toLowerCase(Locale.ENGLISH);

	// A name that already has a namespace is kept as is: "tile.mymod:ore.name" gives "mymod:ore".
	int colon = s.indexOf(':');
	if (colon >= 0)
	    return s;

	// Only the part after the first dot is kept: "tile.mymod.ore.name" gives "minecraft:ore".
	int dot = s.indexOf('.');
	if (dot >= 0)
	    s = s.substring(dot + 1);

	if (s.length() == 0)
	    return null;
	return "minecraft:" + s;
    }

    @Override
    public ItemStack getWailaStack(IWailaDataAccessor accessor, IWailaConfigHandler config) {
	return null;
    }
}
