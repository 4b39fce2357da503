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
     * Adds a tooltip line from an API string:
     *   "modid:item:color:text"
     * or
     *   "modid:item:tooltip:color:text"
     */
    public static void add(String line) {
        if (line == null) return;

        line = line.trim();
        if (line.length() == 0) return;

        // A limit of 5 gives at most five parts, and the last part keeps any remaining colons.
        String[] parts = line.split(":", 5);

        if (parts.length < 4) {
            // Fall back to splitting at the first three colons
            parts = forceSplitFour(line);
            // With fewer than three colons the line is ignored.
            if (parts == null) return;
        }

        String modid = parts[0].trim();
        String name = parts[1].trim();

        int idx;
        String p2 = (parts.length > 2) ? parts[2].trim() : "";

        // The "tooltip" marker is recognised only with exactly five parts. Example:
        // "m:gem:tooltip:red:Shiny" gives color "red" and text "Shiny".
        if (parts.length == 5 && "tooltip".equalsIgnoreCase(p2)) {
            // "tooltip" marker format: color is parts[3], text is parts[4]
            idx = 3;
        } else {
            // Normal format: color is parts[2], text is parts[3] with any further colons
            idx = 2;
            parts = forceSplitFour(line);
        }

        if (parts.length < 4) return;

        String colorOrShift = parts[idx].trim();
        String text = (parts.length > idx + 1) ? parts[idx + 1].trim() : "";

        // Blank fields drop the line silently.
        if (modid.length() == 0 || name.length() == 0 || colorOrShift.length() == 0 || text.length() == 0) return;

        TooltipConfig.ParsedLine pl = TooltipConfig.parseApiLine(colorOrShift, text, false);
        // The key is lower-cased to match the handler's registry key.
        TooltipConfig.addRuleLine((modid + ":" + name).toLowerCase(Locale.ENGLISH), pl.line, pl.shift, pl.holdText, pl.keyCode);
    }

    /**
     * Adds a tooltip line from separate arguments, so the text may contain ":".
     */
    public static void add(String modid, String name, String color, String text, boolean shift) {
        // Unlike the string form, nothing is trimmed or checked for blanks here.
        if (modid == null || name == null || color == null || text == null) return;

        TooltipConfig.ParsedLine pl = TooltipConfig.parseApiLine(color, text, shift);
        TooltipConfig.addRuleLine((modid + ":" + name).toLowerCase(Locale.ENGLISH), pl.line, pl.shift, pl.holdText, pl.keyCode);
    }

    /**
     * Returns the configured rules map.
     * Keys are item ids (e.g. "minecraft:diamond").
     */
    public static Map<String, List<TooltipConfig.RuleLine>> getRules() {
        // The config's map is passed through without a copy.
        return TooltipConfig.getRules();
    }

    /**
     * Returns the lines for a given item key (case-insensitive). Returns an empty list if none.
     */
    public static List<TooltipConfig.RuleLine> getLinesForKey(String key) {
        if (key == null) return Collections.emptyList();
        // Locale.ROOT keeps lowercasing independent of the default locale; lookups therefore match
        // only keys stored in lowercase.
        String k = key.toLowerCase(Locale.ROOT);
        List<TooltipConfig.RuleLine> lines = TooltipConfig.getRules().get(k);
        // The configured list is returned as is, not copied; the empty fallback is immutable.
        return lines != null ? lines : Collections.emptyList();
    }

    /**
     * Returns the configured lines for an Item (based on its registry name). Returns empty list if none.
     */
    public static List<TooltipConfig.RuleLine> getLinesForItem(Item item) {
        if (item == null) return Collections.emptyList();
        String name = Item.itemRegistry.getNameForObject(item);
        // A null or empty name returns empty lines without a lookup.
        if (name == null || name.isEmpty()) return Collections.emptyList();
        return getLinesForKey(name);
    }

    /**
     * Convenience: get lines for an ItemStack.
     */
    public static List<TooltipConfig.RuleLine> getLinesForStack(ItemStack stack) {
        if (stack == null) return Collections.emptyList();
        return getLinesForItem(stack.getItem());
    }

    /**
     * Convenience: get lines for a Block (uses its item form).
     */
    public static List<TooltipConfig.RuleLine> getLinesForBlock(Block block) {
        if (block == null) return Collections.emptyList();
        // A null result here also yields an empty list.
        Item item = Item.getItemFromBlock(block);
        return getLinesForItem(item);
    }

    /**
     * Splits at the first three colons, and the fourth part keeps any further colons. Returns null
     * if there are fewer than three colons.
     */
    private static String[] forceSplitFour(String line) {
        int firstColon = line.indexOf(':');
        if (firstColon < 0) return null;

        int secondColon = line.indexOf(':', firstColon + 1);
        if (secondColon < 0) return null;

        int thirdColon = line.indexOf(':', secondColon + 1);
        if (thirdColon < 0) return null;

        String modid = line.substring(0, firstColon);
        String name = line.substring(firstColon + 1, secondColon);
        String third = line.substring(secondColon + 1, thirdColon);
        String fourth = line.substring(thirdColon + 1);

        return new String[] { modid, name, third, fourth };
    }
}
