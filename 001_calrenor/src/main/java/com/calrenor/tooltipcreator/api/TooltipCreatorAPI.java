package com.calrenor.tooltipcreator.api;

import com.calrenor.tooltipcreator.TooltipConfig;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public final class TooltipCreatorAPI {
    /**
     * Static access only; never instantiated.
     */
    private TooltipCreatorAPI() {}

    /**
     * Returns the configured rules map.
     * Keys are item ids (e.g. "minecraft:diamond").
     */
    public static Map<String, List<String>> getRules() {
        // The config's map is passed through without a copy.
        return TooltipConfig.getRules();
    }

    /**
     * Returns the lines for a given item key (case-insensitive). Returns an empty list if none.
     */
    public static List<String> getLinesForKey(String key) {
        if (key == null) return Collections.emptyList();
        // Locale.ROOT keeps lowercasing independent of the default locale; lookups therefore match
        // only keys stored in lowercase.
        String k = key.toLowerCase(java.util.Locale.ROOT);
        List<String> lines = TooltipConfig.getRules().get(k);
        // The configured list is returned as is, not copied; the empty fallback is immutable.
        return lines != null ? lines : Collections.emptyList();
    }

    /**
     * Returns the configured lines for an Item (based on its registry name). Returns empty list if none.
     */
    public static List<String> getLinesForItem(Item item) {
        if (item == null) return Collections.emptyList();
        String name = Item.field_150901_e.func_148750_c(item);
        // A null or empty name returns empty lines without a lookup.
        if (name == null || name.isEmpty()) return Collections.emptyList();
        return getLinesForKey(name);
    }

    /**
     * Convenience: get lines for an ItemStack.
     */
    public static List<String> getLinesForStack(ItemStack stack) {
        if (stack == null) return Collections.emptyList();
        return getLinesForItem(stack.func_77973_b());
    }

    /**
     * Convenience: get lines for a Block (uses its item form).
     */
    public static List<String> getLinesForBlock(Block block) {
        if (block == null) return Collections.emptyList();
        // A null result here also yields an empty list.
        Item item = Item.func_150898_a(block);
        return getLinesForItem(item);
    }
}
