/*
 * Adds text lines from the TooltipCreator rules to the body of Waila tooltips for blocks. register
 * adds a Waila config toggle and registers one Provider as the body, stack and NBT provider for
 * Block, and load is a static entry that does the same through a fresh instance. getWailaBody
 * finds the rule lines for the looked-at stack, appends each resolved line that the tooltip does
 * not already hold, and adds a shift hint while those lines are hidden. The head, tail, stack and
 * NBT hooks pass their input through unchanged.
 */
package com.calrenor.tooltipcreator;

import cpw.mods.fml.common.Optional;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import mcp.mobius.waila.api.IWailaConfigHandler;
import mcp.mobius.waila.api.IWailaDataAccessor;
import mcp.mobius.waila.api.IWailaDataProvider;
import mcp.mobius.waila.api.IWailaPlugin;
import mcp.mobius.waila.api.IWailaRegistrar;
import mcp.mobius.waila.api.WailaPlugin;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StringUtils;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

@WailaPlugin
public final class WailaCompat implements IWailaPlugin
{
    private static final String CATEGORY = "Tooltip Creator";
    /**
     * Config key read back in getWailaBody, so both uses must stay the same string.
     */
    private static final String CFG = "tooltipcreator.tooltips";

    @Override
    public void register(IWailaRegistrar registrar)
    {
        // 只有开启才注册
        if (TooltipConfig.isWailaEnabled() == false) return;

        registrar.addConfig(CATEGORY, CFG);

        IWailaDataProvider provider = new Provider();

        // One Provider instance serves the body, stack and NBT hooks for Block and every subclass
        // of it.
        registrar.registerBodyProvider(provider, Block.class);
        registrar.registerStackProvider(provider, Block.class);
        registrar.registerNBTProvider(provider, Block.class);
    }

    /**
     * Named by the IMC message that TooltipCreator sends to Waila, which calls it with its registrar.
     */
    @Optional.Method(modid = "Waila")
    public static void load(IWailaRegistrar registrar)
    {
        new WailaCompat().register(registrar);
    }

    private static final class Provider implements IWailaDataProvider
    {
        @Override
        public ItemStack getWailaStack(IWailaDataAccessor accessor, IWailaConfigHandler config)
        {
            // Returns the stack Waila already resolved, or null when there is no accessor.
            return accessor == null ? null : accessor.getStack();
        }

        @Override
        public List<String> getWailaHead(ItemStack stack, List<String> currentTip, IWailaDataAccessor accessor, IWailaConfigHandler config)
        {
            return currentTip;
        }

        @Override
        public List<String> getWailaBody(ItemStack stack, List<String> currentTip, IWailaDataAccessor accessor, IWailaConfigHandler config)
        {
            // The enabled flag is checked again on each render, not only at registration.
            if (TooltipConfig.isWailaEnabled() == false) return currentTip;
            if (stack == null) return currentTip;
            if (currentTip == null) return currentTip;
            if (config == null) return currentTip;

            // 允许用户在 Waila 配置中关闭本模块
            if (config.getConfig(CFG) == false) return currentTip;

            Map<String, List<TooltipConfig.RuleLine>> rules = TooltipConfig.getRules();
            if (rules == null || rules.isEmpty()) return currentTip;

            Item item = stack.getItem();
            if (item == null) return currentTip;

            String keyRegistry = keyFromRegistry(item);
            String keyUnloc = keyFromUnlocalized(item);
            // Example: unlocalized name "tile.stone" gives keyUnloc "stone", so keyMineMC is
            // "minecraft:stone".
            String keyMineMC = (keyUnloc == null) ? null : ("minecraft:" + keyUnloc).toLowerCase(Locale.ENGLISH);

            // hintKey ends as the key whose lookup produced the lines that are used, and it is
            // passed on to the shift hint.
            List<TooltipConfig.RuleLine> lines = null;String hintKey = null;

            if (keyRegistry != null)
            {
                lines = rules.get(keyRegistry);
                hintKey = keyRegistry;
            }
            // Keys are tried in this order: registry name, then the minecraft-prefixed unlocalized
            // name, then the bare one; a key mapped to an empty list also falls through.
            if ((lines == null || lines.isEmpty()) && keyMineMC != null)
            {
                lines = rules.get(keyMineMC);
                hintKey = keyMineMC;
            }
            if ((lines == null || lines.isEmpty()) && keyUnloc != null)
            {
                lines = rules.get(keyUnloc);
                hintKey = keyUnloc;
            }

            if (lines == null || lines.isEmpty()) return currentTip;

            // Computed once over all lines, before the loop, to decide whether the hint is needed.
            boolean anyDown = TooltipConfig.anyTriggerDown(lines);
            boolean hasShiftLines = false;

            for (int i = 0; i < lines.size(); i++)
            {
                TooltipConfig.RuleLine rl = lines.get(i);
                if (rl == null) continue;

                if (rl.shift) hasShiftLines = true;
                // Shift lines are shown only while their own trigger is held.
                if (rl.shift && TooltipConfig.isTriggerDown(rl) == false) continue;

                String s = TooltipConfig.resolveEffects(rl.text);
                if (s == null) continue;
                // Lines are compared with formatting codes removed, so text already shown in
                // another colour, or added earlier in this loop, is not added twice.
                if (containsStripped(currentTip, s)) continue;

                currentTip.add(s);
            }

            // The hint appears only when some lines are hidden behind a trigger and no trigger is
            // down.
            if (hasShiftLines && anyDown == false)
            {
                String hint = TooltipConfig.getShiftHintLine(hintKey);
                hint = TooltipConfig.resolveEffects(hint);

                if (hint != null && containsStripped(currentTip, hint) == false)
                {
                    currentTip.add(hint);
                }
            }

            return currentTip;
        }

        @Override
        public List<String> getWailaTail(ItemStack stack, List<String> currentTip, IWailaDataAccessor accessor, IWailaConfigHandler config)
        {
            return currentTip;
        }

        @Override
        public NBTTagCompound getNBTData(EntityPlayerMP player, TileEntity te, NBTTagCompound tag, World world, BlockPos pos)
        {
            return tag;
        }

        private static boolean containsStripped(List<String> tip, String candidate)
        {
            // A null candidate never matches.
            if (candidate == null) return false;

            String target = strip(candidate);
            for (int i = 0; i < tip.size(); i++)
            {
                Object o = tip.get(i);
                // Only String entries are compared; other objects in the list are skipped.
                if (o instanceof String)
                {
                    if (strip((String)o).equals(target)) return true;
                }
            }
            return false;
        }

        private static String strip(String s)
        {
            String out = StringUtils.stripControlCodes(s);
            // A null result becomes "" so the equals check never fails on null.
            return out == null ? "" : out;
        }
		
        private static String keyFromRegistry(Item item)
        {
            if (item == null) return null;
            ResourceLocation rl = item.getRegistryName();
            if (rl == null) return null;
            // Example: namespace "MyMod" and path "Gear" give the key "mymod:gear".
            return (rl.getNamespace() + ":" + rl.getPath()).toLowerCase(Locale.ENGLISH);
        }
		
        private static String keyFromUnlocalized(Item item)
        {
            String u = item.getUnlocalizedName();
            if (u == null) return null;

            u = u.toLowerCase(Locale.ENGLISH).trim();

            // item/block prefix
            if (u.startsWith("item.")) u = u.substring(5);
            // Both prefixes are checked in turn, so "item.tile.x" loses both.
            if (u.startsWith("tile.")) u = u.substring(5);

            // xxx.modid.name  -> modid.name
            int dot = u.indexOf('.');
            // Everything up to the first dot is cut, so "item.mymod.gear" becomes "mymod.gear" and
            // then "gear", while a name ending in its only dot, such as "abc.", is kept whole.
            if (dot >= 0 && dot + 1 < u.length()) u = u.substring(dot + 1);

            // A name that was only a prefix, such as "item.", ends empty and yields no key.
            if (u.length() == 0) return null;
            return u;
        }
    }
}
