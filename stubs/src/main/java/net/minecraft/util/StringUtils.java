// Stand-in for the older game's string helpers (not the game's code); func_76338_a strips § codes.
package net.minecraft.util;

import net.minecraft.ChatFormatting;

public final class StringUtils {

    private StringUtils() {}

    public static String func_76338_a(String s) {
        return ChatFormatting.stripFormatting(s);
    }
}
