package com.calrenor.tooltipcreator.api;

import com.calrenor.tooltipcreator.TooltipConfig;

import java.util.Locale;

public final class TooltipCreatorAPI {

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
            // Normal format: color is parts[2], text is parts[3]
            idx = 2;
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
