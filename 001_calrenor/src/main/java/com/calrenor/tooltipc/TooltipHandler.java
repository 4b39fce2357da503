/*
 * Appends configured text lines to item tooltips: for each tooltip event it takes the item's
 * registry name, lowercases it, looks that key up in TooltipConfig's rules and adds every stored
 * line not already shown.
 */
package com.calrenor.tooltipc;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class TooltipHandler {

    @SubscribeEvent
    public void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.isEmpty()) return;

        Item item = stack.getItem();

        ResourceLocation rl = BuiltInRegistries.ITEM.getKey(item);
        if (rl == null) return;

        // Lowercased to match the keys built by TooltipConfig, e.g. minecraft:diamond.
        String registryName = rl.toString().toLowerCase(Locale.ROOT);

        Map<String, List<String>> rules = TooltipConfig.getRules();
        if (rules == null || rules.isEmpty()) return;

        List<String> lines = rules.get(registryName);
        if (lines == null || lines.isEmpty()) return;

        List<Component> tooltip = event.getToolTip();

        // Add each configured line (skip lines already present in the tooltip)
        for (String s : lines) {
            if (s == null || s.isEmpty()) continue;

            // Compares against the plain string of each existing line, including ones added
            // earlier in this loop, so a rule listed twice for one item shows once.
            boolean exists = tooltip.stream().anyMatch(c -> c.getString().equals(s));
            if (!exists) tooltip.add(Component.literal(s));
        }
    }
}
