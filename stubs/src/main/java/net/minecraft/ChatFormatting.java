// Stand-in for the game's formatting codes (not the game's code): the § code of each colour and
// format.
package net.minecraft;

public enum ChatFormatting {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'),
    GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'),
    LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
    OBFUSCATED('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    /** The formatting of a code character, either case, or null. */
    public static ChatFormatting getByCode(char code) {
        char c = Character.toLowerCase(code);
        for (ChatFormatting f : values()) {
            if (f.code == c) return f;
        }
        return null;
    }

    /** The text without its § codes, or null for null. */
    public static String stripFormatting(String s) {
        return s == null ? null : s.replaceAll("(?i)§[0-9a-fk-or]", "");
    }

    public boolean isColor() {
        return ordinal() <= WHITE.ordinal();
    }
}
