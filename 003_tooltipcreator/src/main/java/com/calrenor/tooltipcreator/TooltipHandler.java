/*
 * Adds configured text lines to item tooltips. For each ItemTooltipEvent it takes the item's
 * registry name, lowercases it and looks it up in TooltipConfig's rule map. Each stored line is
 * appended as a literal component unless the tooltip already holds a component whose plain string
 * equals it.
 */
package com.calrenor.tooltipcreator;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public class TooltipHandler
{
    /**
     * Called through NeoForge.EVENT_BUS after TooltipCreatorMod registers the instance.
     */
    @SubscribeEvent
    public void onItemTooltip(ItemTooltipEvent event)
    {
        if (event == null) return;

        ItemStack stack = event.getItemStack();
        if (stack == null || stack.isEmpty()) return;

        Item item = stack.getItem();
        if (item == null) return;

        ResourceLocation rl = BuiltInRegistries.ITEM.getKey(item);
        if (rl == null) return;

        // Lowercased with Locale.ROOT to match the key form that readConfig builds, e.g.
        // "minecraft:diamond".
        String registryName = rl.toString().toLowerCase(Locale.ROOT);

        Map<String, List<String>> rules = TooltipConfig.getRules();
        if (rules == null || rules.isEmpty()) return;

        List<String> lines = rules.get(registryName);
        if (lines == null || lines.isEmpty()) return;

        List<Component> tooltip = event.getToolTip();

        for (String s : lines)
        {
            if (s == null || s.isEmpty()) continue;

            // Skip lines already present in the tooltip
            boolean exists = false;
            // Compares the whole stored string, § codes included, with each component's plain
            // string. Two identical rule lines for the same item therefore show once, because the
            // first copy is added to the tooltip before the second is checked.
            for (Component comp : tooltip)
            {
                if (s.equals(comp.getString()))
                {
                    exists = true;
                    break;
                }
            }
            if (exists) continue;

            // The § prefix stays inside the literal text instead of being turned into a style.
            tooltip.add(Component.literal(s));
        }
    }
}
