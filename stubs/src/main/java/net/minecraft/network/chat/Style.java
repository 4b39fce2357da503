// Stand-in for the game's text style (not the game's code): a colour and a set of formats.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, Set<ChatFormatting> formats) {

    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    public Style withColor(ChatFormatting c) {
        return new Style(c, formats);
    }

    public Style withBold(Boolean on) {
        return with(ChatFormatting.BOLD, on);
    }

    public Style withItalic(Boolean on) {
        return with(ChatFormatting.ITALIC, on);
    }

    public Style withUnderlined(Boolean on) {
        return with(ChatFormatting.UNDERLINE, on);
    }

    public Style withStrikethrough(Boolean on) {
        return with(ChatFormatting.STRIKETHROUGH, on);
    }

    public Style withObfuscated(Boolean on) {
        return with(ChatFormatting.OBFUSCATED, on);
    }

    /** A § code in text: a colour clears the formats, a reset clears everything, a format adds. */
    public Style applyLegacyFormat(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return EMPTY;
        if (f.isColor()) return new Style(f, EMPTY.formats);
        return with(f, true);
    }

    private Style with(ChatFormatting f, Boolean on) {
        Set<ChatFormatting> set = EnumSet.noneOf(ChatFormatting.class);
        set.addAll(formats);
        // A null on throws when unboxed here, unlike the game's Style, where a null flag means
        // unset and inherits from the parent.
        if (on) set.add(f);
        else set.remove(f);
        return new Style(color, set);
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(color == null ? "" : color.name().toLowerCase());
        for (ChatFormatting f : formats) out.append(out.length() == 0 ? "" : " ").append(f.name().toLowerCase());
        return out.toString();
    }
}
