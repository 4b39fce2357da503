// Stand-in for the older game's string helpers (not the game's code).
package net.minecraft.util;

import net.minecraft.ChatFormatting;

public final class StringUtils {

    private StringUtils() {}

    public static String stripControlCodes(String s) {
        return ChatFormatting.stripFormatting(s);
    }
}
