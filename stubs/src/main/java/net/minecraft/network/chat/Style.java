// Stand-in for the game's text style (not the game's code): a colour and a set of formats.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, Set<ChatFormatting> formats) {

    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    /** A § code in text: a colour clears the formats, a reset clears everything, a format adds. */
    public Style applyLegacyFormat(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return EMPTY;
        if (f.isColor()) return new Style(f, EMPTY.formats);
        Set<ChatFormatting> set = EnumSet.noneOf(ChatFormatting.class);
        set.addAll(formats);
        set.add(f);
        return new Style(color, set);
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(color == null ? "" : color.name().toLowerCase());
        for (ChatFormatting f : formats) out.append(out.length() == 0 ? "" : " ").append(f.name().toLowerCase());
        return out.toString();
    }
}
