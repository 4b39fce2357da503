/*
 * Loads per-item tooltip rules from a plain-text config file in the given directory, writing an
 * example file first when none exists, and keeps them in a static map keyed by lowercased
 * "modid:item". Each config line is split into mod id, item, colour and text; the colour becomes a
 * prefix of § codes, and suffixes at the end of the text set shift gating, a per-line hint and a
 * trigger key. At draw time resolveEffects turns palette or animated prefixes into per-character
 * colours that move every 200 ms, and legacyToComponent turns the § string into styled components.
 * isTriggerDown, anyTriggerDown and getShiftHintLine decide whether gated lines show and which
 * hint appears. All state is static and loadOrCreate clears it, so rules given to addRuleLine
 * before a load are lost.
 */
package com.calrenor.tooltipcreator;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

import org.lwjgl.glfw.GLFW;

public final class TooltipConfig {

    /**
     * Name of the config file resolved inside the directory passed to loadOrCreate.
     */
    public static final String FILE_NAME = "TooltipCreator.cfg";

    /**
     * Rule lines per lowercased "modid:item" key, in the order they were read or added; filled by
     * readConfig and addRuleLine, emptied by loadOrCreate, and handed out uncopied by getRules.
     */
    private static final Map<String, List<RuleLine>> RULES = new HashMap<String, List<RuleLine>>();

    /**
     * Colour code characters that resolveEffects cycles through, one per visible character, for
     * the animated code letter normalizeColorPrefix gives each named preset: z for this one, y for
     * DIAMOND, and so on down to j for LAVA.
     */
    private static final char[] RAINBOW = new char[] { 'c', '6', 'e', 'a', 'b', '9', 'd' };

    private static final char[] DIAMOND = new char[] { '3', 'b', 'f', 'b', '9', 'b' };

    private static final char[] BLACKNWHITE = new char[] { '7', 'f' };

    private static final char[] ORANGENYELLOW = new char[] { '6', 'e' };

    private static final char[] PINKNTEAL = new char[] { 'd', '3' };

    private static final char[] GOLD = new char[] { '6', 'e', 'f', 'e', '6' };

    private static final char[] IRON = new char[] { '7', 'f', '7', '8' };

    private static final char[] STONE = new char[] { '8', '7', '8' };

    private static final char[] WOODEN = new char[] { '6', '4', '6', '8' };

    private static final char[] CHRISTMAS = new char[] { 'f', 'c', 'a' };

    private static final char[] KETCHUPANDMUSTARD = new char[] { 'e', 'c' };

    private static final char[] WATER = new char[] { 'b', '9' };

    private static final char[] LAVA = new char[] { '6', 'c', 'e', 'c', '6', '4' };

    /**
     * Hint used by getShiftHintLine when an item's first shift-gated line has no hint of its own;
     * set by a top-level holdkeytext: line, null when unset or empty.
     */
    private static String GLOBAL_HOLD_TEXT = null;

    /**
     * Reset to true on every load; a waila: line whose value is false in any letter case clears
     * it, and any other value sets it true again.
     */
    private static boolean WAILA_ENABLED = true;

    /**
     * Result of parseApiLine: line already carries its § colour prefix, and shift is set when the
     * caller asked for it or a suffix in the text did.
     */
    public static final class ParsedLine {
        public final String line;
        public final boolean shift;
        public final String holdText; // null if no override
        public final int keyCode;     // GLFW key code, -1 means SHIFT both

        public ParsedLine(String line, boolean shift, String holdText, int keyCode) {
            this.line = line;
            this.shift = shift;
            this.holdText = holdText;
            this.keyCode = keyCode;
        }
    }

    private TooltipConfig() {
    }

    // Internal metadata parse result for a config line
    private static final class MetaParse {
        /**
         * Text left after every recognised suffix is stripped, still without a colour prefix.
         */
        final String text;
        final boolean shift;
        final String holdText; // null if none
        final int keyCode;     // -1 if none

        MetaParse(String text, boolean shift, String holdText, int keyCode) {
            this.text = text;
            this.shift = shift;
            this.holdText = holdText;
            this.keyCode = keyCode;
        }
    }

    /**
     * One stored tooltip line; for lines read from the file, text starts with the prefix built by
     * normalizeColorPrefix, so resolveEffects and legacyToComponent can read it directly.
     */
    public static final class RuleLine {
        public final String text;
        public final boolean shift;
        public final String holdText; // null means use GLOBAL_HOLD_TEXT
        public final int keyCode;     // -1 if none

        public RuleLine(String text, boolean shift, String holdText, int keyCode) {
            this.text = text;
            this.shift = shift;
            this.holdText = holdText;
            this.keyCode = keyCode;
        }
    }

    /**
     * Returns the live map itself, so callers see later reloads and any change they make reaches
     * the stored rules.
     */
    public static Map<String, List<RuleLine>> getRules() {
        return RULES;
    }

    /**
     * False after a "waila:false" line, which keeps the lines out of Waila's tooltip.
     */
    public static boolean isWailaEnabled() {
        return WAILA_ENABLED;
    }

    /**
     * Resets all shared state before reading, so a reload replaces rules rather than appending to
     * them. With a null directory the state is only reset. If the directory or example file cannot
     * be written, those errors are ignored; the read that follows then fails, readConfig reports
     * it, and no rules are loaded.
     */
    public static void loadOrCreate(Path configDir) {
        RULES.clear();
        GLOBAL_HOLD_TEXT = null;
        WAILA_ENABLED = true;

        if (configDir == null) return;

        try {
            Files.createDirectories(configDir);
        } catch (IOException ignored) {
        }

        Path cfg = configDir.resolve(FILE_NAME);
        if (!Files.exists(cfg)) {
            writeExample(cfg);
        }
        readConfig(cfg);
    }

    /**
     * Writes a starter file. Its three example lines are not commented out, so the readConfig call
     * that follows loads them as real rules for diamond, diamond ore and gold ore. Write errors
     * are ignored.
     */
    private static void writeExample(Path cfg) {
        try (BufferedWriter out = Files.newBufferedWriter(cfg, StandardCharsets.UTF_8)) {
            out.write("# Tooltip Creator - 1.21.1-1.3.4");
            out.newLine();
            out.write(" Add one tooltip per line using this format:");
            out.newLine();
            out.write("# modid:item:tooltip:§b:Your tooltip text");
            out.newLine();
            out.newLine();
            out.write("# NOTE:");
            out.newLine();
            out.write("#  - Minecraft color codes can be found here: https://minecraft.fandom.com/wiki/Formatting_codes");
            out.newLine();
            out.write("# - You can also use words to set colors, but color codes are recommended.");
            out.newLine();
            out.newLine();
            out.write("# Examples:");
            out.newLine();
            out.write("minecraft:diamond:tooltip:§b:Shiny and valuable.");
            out.newLine();
            out.write("minecraft:diamond_ore:tooltip:§b,§f:Shiny and valuable.:shift:true");
            out.newLine();
            out.write("minecraft:gold_ore:tooltip:§e,§3:Shiny and valuable.:shift:true:holdkeytext:§3,§6Hold the K key to see more!:key.K");
            out.newLine();
            out.newLine();
            out.newLine();
            out.newLine();
            out.newLine();
            out.newLine();
            out.newLine();
            out.newLine();
            out.newLine();
            out.newLine();
            out.newLine();
            out.newLine();
            out.newLine();
            out.newLine();
            out.newLine();
            out.newLine();
            out.newLine();
            out.newLine();
            out.newLine();
            out.write("Dhua av zll zvtlaopun jvvs? zla aol jvsvy afwl av yhpuivd.");
            out.newLine();
        } catch (IOException ignored) {
        }
    }


    // Parses the config file into RULES and the global hold text
    private static void readConfig(Path cfg) {
        // Lines are trimmed first, and blank lines and # lines are skipped. Any exception stops
        // reading at that point, keeps the rules added so far, and is only logged.
        try (BufferedReader br = Files.newBufferedReader(cfg, StandardCharsets.UTF_8)) {
            String line;
            while ((line = br.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) continue;

                // Global HOLD KEY text line
                String lowerLine = line.toLowerCase(Locale.ENGLISH);
                if (lowerLine.startsWith("holdkeytext:")) {
                    String v = line.substring("holdkeytext:".length()).trim();
                    // Same processing as a per-line holdkeytext suffix: & codes and mojibake
                    // first, then \n escapes, then a leading list such as "red,blue" becomes §
                    // codes. A later line of this kind replaces an earlier one, and an empty value
                    // clears it.
                    v = translateAltColorCodes(fixMojibake(v));
                    v = unescapeNewlines(v);
                    v = normalizeLeadingPalette(v);
                    GLOBAL_HOLD_TEXT = v.length() == 0 ? null : v;
                    continue;
                }

                // Global Waila switch line, read like the hold-text line: "waila:false" turns it off
                if (lowerLine.startsWith("waila:")) {
                    WAILA_ENABLED = !"false".equals(lowerLine.substring("waila:".length()).trim());
                    continue;
                }

                // normal line parsing
                String[] parts = line.split(":", 5);
                if (parts.length < 4) {
                    parts = forceSplitFour(line);
                    if (parts == null) continue;
                }

                String modid = parts[0].trim();
                String item = parts[1].trim();

                // optional 'tooltip' keyword format
                String colorCode;
                String text;
                int textIndex;

                // This is the keyword form modid:item:tooltip:color:text. In the form without the
                // keyword, the fourth field and everything after it, colons included, is the text.
                if (parts.length == 5 && "tooltip".equalsIgnoreCase(parts[2].trim())) {
                    // For minecraft:diamond:tooltip:§b:Shiny and valuable. the fields are
                    // minecraft, diamond, tooltip, §b and the text, so the colour is §b and the
                    // stored line becomes §bShiny and valuable.
                    colorCode = parts[3].trim();
                    textIndex = 4;
                } else {
                    if (parts.length < 4) continue;
                    // At least four fields exist here, so the line has three colons and
                    // forceSplitFour cannot return null. Splitting again keeps colons that the
                    // five-way split cut off: minecraft:stone:red:a:b keeps a:b as its text.
                    parts = forceSplitFour(line);
                    colorCode = parts[2].trim();
                    textIndex = 3;
                }

                text = parts.length > textIndex ? parts[textIndex].trim() : "";

                // A line with any of the four fields empty is dropped without a message.
                if (modid.length() == 0 || item.length() == 0 || colorCode.length() == 0 || text.length() == 0) continue;

                // normalize color + text encodings
                colorCode = normalizeColorPrefix(translateAltColorCodes(fixMojibake(colorCode)));
                text = translateAltColorCodes(fixMojibake(text));
                text = unescapeNewlines(text);

                MetaParse mp = parseMetaSuffixes(text);

                // Keys are lowercased here and in getShiftHintLine and addRuleLine, so lookups
                // ignore case; several lines for one item are appended in file order.
                String key = (modid + ":" + item).toLowerCase(Locale.ENGLISH);
                List<RuleLine> list = RULES.computeIfAbsent(key, k -> new ArrayList<RuleLine>());
                list.add(new RuleLine(colorCode + mp.text, mp.shift, mp.holdText, mp.keyCode));
            }
        } catch (Exception e) {
            System.err.println("[Tooltip Creator] Failed reading config: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Turns Â§ back into §, which is how § appears when its UTF-8 bytes are read as a single-byte
     * charset; null passes through.
     */
    private static String fixMojibake(String s) {
        if (s == null) return null;
        return s.replace("Â§", "§").replace("Â§", "§");
    }

    /**
     * Rewrites &c style codes to §c and lowercases the code letter; the animated letters z y x w v
     * u t s q p i h j are accepted along with the standard codes. An & before any other character,
     * or at the end, is kept, so "&cRed & blue" gives "§cRed & blue".
     */
    private static String translateAltColorCodes(String s) {
        if (s == null || s.length() < 2) return s;
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '&' && i + 1 < s.length()) {
                char c = Character.toLowerCase(s.charAt(i + 1));
                if (isValidMcCode(c) || "zyxwvutsqpihj".indexOf(c) >= 0) {
                    out.append('§').append(c);
                    i++; // consume code
                    continue;
                }
            }
            out.append(ch);
        }
        return out.toString();
    }

    /**
     * Strips recognised suffixes from the end of the text one at a time and loops until none
     * matches, so their order is free. Each pass tests :shift:true and :shift:false, then the last
     * :key., then the last :holdkeytext:, ignoring case. A key or hint suffix also sets shift, but
     * a :shift:false to their left is stripped later and clears it again.
     */
    private static MetaParse parseMetaSuffixes(String text) {
        if (text == null) return new MetaParse("", false, null, -1);

        String t = text.trim();
        boolean shift = false;
        String holdText = null;
        int keyCode = -1;

        // For the example Shiny and valuable.:shift:true:holdkeytext:§3,§6Hold the K key to see
        // more!:key.K, pass one takes GLFW_KEY_K, pass two takes the hint §3§6Hold the K key to
        // see more!, and pass three strips :shift:true, leaving Shiny and valuable.
        while (true) {
            String lower = t.toLowerCase(Locale.ENGLISH);

            if (lower.endsWith(":shift:true")) {
                shift = true;
                t = t.substring(0, t.length() - ":shift:true".length()).trim();
                continue;
            }
            if (lower.endsWith(":shift:false")) {
                shift = false;
                t = t.substring(0, t.length() - ":shift:false".length()).trim();
                continue;
            }

            // :key.X
            int keyIdx = lower.lastIndexOf(":key.");
            // Needs at least one character after :key.; the key test runs first and takes
            // everything after the last :key., so a hint has to sit before the key suffix. A
            // doubled key.key.K still gives K. An unknown name such as Home leaves keyCode at -1,
            // meaning either shift, but still gates the line and strips the suffix.
            if (keyIdx >= 0 && (keyIdx + 5) < t.length()) {
                String keyName = t.substring(keyIdx + 5).trim();
                if (keyName.length() > 0) {
                    String kn = keyName;
                    if (kn.toLowerCase(Locale.ENGLISH).startsWith("key.")) {
                        kn = kn.substring(4);
                    }
                    kn = kn.trim();
                    int kc = keyNameToGlfw(kn);
                    if (kc != -1) {
                        keyCode = kc;
                    }
                    shift = true; // keybind implies shift-gated
                    t = t.substring(0, keyIdx).trim();
                    continue;
                }
            }

            // :holdkeytext:
            int holdIdx = lower.lastIndexOf(":holdkeytext:");
            // The hint is everything after the last :holdkeytext:; if it is empty after trimming,
            // holdText stays null but shift is still set.
            if (holdIdx >= 0 && (holdIdx + ":holdkeytext:".length()) < t.length()) {
                String hv = t.substring(holdIdx + ":holdkeytext:".length()).trim();
                hv = translateAltColorCodes(fixMojibake(hv));
                hv = unescapeNewlines(hv);
                hv = normalizeLeadingPalette(hv);
                holdText = hv.length() == 0 ? null : hv;
                shift = true;
                t = t.substring(0, holdIdx).trim();
                continue;
            }

            break;
        }

        return new MetaParse(t, shift, holdText, keyCode);
    }

    // helper for all GLFW key codes
    private static int keyNameToGlfw(String name) {
        if (name == null) return -1;
        String n = name.trim();
        if (n.length() == 0) return -1;

        // normalize
        n = n.toUpperCase(Locale.ENGLISH);

        // Letters and digits
        if (n.length() == 1) {
            char c = n.charAt(0);
            if (c >= 'A' && c <= 'Z') return GLFW.GLFW_KEY_A + (c - 'A');
            if (c >= '0' && c <= '9') return GLFW.GLFW_KEY_0 + (c - '0');
        }

        // F1..F25
        if (n.startsWith("F")) {
            try {
                int f = Integer.parseInt(n.substring(1));
                if (f >= 1 && f <= 25) return GLFW.GLFW_KEY_F1 + (f - 1);
            } catch (NumberFormatException ignored) {
            }
        }

        if ("LEFT".equals(n)) return GLFW.GLFW_KEY_LEFT;
        if ("RIGHT".equals(n)) return GLFW.GLFW_KEY_RIGHT;
        if ("UP".equals(n)) return GLFW.GLFW_KEY_UP;
        if ("DOWN".equals(n)) return GLFW.GLFW_KEY_DOWN;

        if ("SPACE".equals(n)) return GLFW.GLFW_KEY_SPACE;
        if ("TAB".equals(n)) return GLFW.GLFW_KEY_TAB;
        if ("ENTER".equals(n) || "RETURN".equals(n)) return GLFW.GLFW_KEY_ENTER;
        if ("ESC".equals(n) || "ESCAPE".equals(n)) return GLFW.GLFW_KEY_ESCAPE;

        if ("LEFT_SHIFT".equals(n) || "LSHIFT".equals(n)) return GLFW.GLFW_KEY_LEFT_SHIFT;
        if ("RIGHT_SHIFT".equals(n) || "RSHIFT".equals(n)) return GLFW.GLFW_KEY_RIGHT_SHIFT;

        return -1;
    }

    // HOLD TEXT helpers

    private static String normalizeLeadingPalette(String s) {
        if (s == null) return null;
        if (s.length() < 2) return s;

        StringBuilder codes = new StringBuilder();
        int i = 0;
        int count = 0;

        // At most four codes are taken, matching the four slots resolveEffects reads.
        while (count < 4 && i < s.length()) {
            int next = parseOnePaletteToken(s, i);
            if (next <= i) break;

            String tok = s.substring(i, next);
            char mc = tokenToColorChar(tok);
            if (mc == 0) break; // not a palette token

            codes.append('§').append(mc);
            count++;
            i = next;

            if (i >= s.length()) break;
            char sep = s.charAt(i);
            if (sep == ',' || sep == '+') {
                i++;
                continue;
            }
            break;
        }

        if (count >= 2) {
            return codes.toString() + s.substring(i);
        }

        return s;
    }

    /**
     * Returns the index just past one token: two characters for a §/& code, otherwise up to the
     * next comma, plus or space. Returning start, at the end of the string or on a separator,
     * makes the caller stop.
     */
    private static int parseOnePaletteToken(String s, int start) {
        int n = s.length();
        if (start >= n) return start;

        char c0 = s.charAt(start);

        if ((c0 == '§' || c0 == '&') && (start + 1) < n) {
            return start + 2;
        }

        int i = start;
        while (i < n) {
            char c = s.charAt(i);
            if (c == ',' || c == '+' || c == ' ') break;
            i++;
        }
        return i;
    }

    /**
     * Accepts only the sixteen colour codes 0-9 and a-f, as a name or code; anything else returns
     * 0, which ends the palette in normalizeLeadingPalette.
     */
    private static char tokenToColorChar(String token) {
        if (token == null) return 0;
        String t = token.trim();
        if (t.length() == 0) return 0;

        // single character / full token normalization
        String code = mapSingleTokenToMcCode(t.toLowerCase(Locale.ENGLISH));
        if (code != null && code.length() == 2 && code.charAt(0) == '§') {
            char c = Character.toLowerCase(code.charAt(1));
            if (isColorCode(c)) return c;
        }

        return 0; // effects (k/l/o/m/n) and resets (r) don't count as palette members
    }

    /**
     * Splits at the first three colons only, so the fourth element keeps all later colons; returns
     * null when the line has fewer than three. a:b:c:d:e gives a, b, c and d:e.
     */
    private static String[] forceSplitFour(String line) {
        // split only first 3 colons => 4 segments
        int first = line.indexOf(':');
        if (first < 0) return null;
        int second = line.indexOf(':', first + 1);
        if (second < 0) return null;
        int third = line.indexOf(':', second + 1);
        if (third < 0) return null;

        String a = line.substring(0, first);
        String b = line.substring(first + 1, second);
        String c = line.substring(second + 1, third);
        String d = line.substring(third + 1);

        return new String[] { a, b, c, d };
    }

    // Color + text helpers

    private static String normalizeColorPrefix(String raw) {
        if (raw == null) return "§f";
        String s = raw.trim();
        if (s.length() == 0) return "§f";

        // combined animated colors
        if ("rainbow".equalsIgnoreCase(s)) return "§z";
        if ("diamond".equalsIgnoreCase(s)) return "§y";
        if ("blacknwhite".equalsIgnoreCase(s)) return "§x";
        if ("orangenyellow".equalsIgnoreCase(s)) return "§w";
        if ("pinknteal".equalsIgnoreCase(s)) return "§v";

        if ("gold".equalsIgnoreCase(s)) return "§u";
        if ("iron".equalsIgnoreCase(s)) return "§t";
        if ("stone".equalsIgnoreCase(s)) return "§s";
        if ("wooden".equalsIgnoreCase(s)) return "§q";
        if ("christmas".equalsIgnoreCase(s)) return "§p";
        if ("ketchupandmustard".equalsIgnoreCase(s)) return "§i";
        if ("water".equalsIgnoreCase(s)) return "§h";
        if ("lava".equalsIgnoreCase(s)) return "§j";

        // multi-token: "aqua,u" "c,e,6"
        String[] tokens = s.toLowerCase(Locale.ENGLISH).split("[,+]");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tokens.length; i++) {
            String t = tokens[i];
            if (t == null) continue;
            t = t.trim();
            if (t.length() == 0) continue;

            String code = mapSingleTokenToMcCode(t);
            if (code != null) {
                out.append(code);
            }
        }

        if (out.length() == 0) return "§f";
        return out.toString();
    }

    /**
     * Expects a lowercased token. A §/& code or a bare code character, animated letters included,
     * is taken first, then English names for colours and effects; anything else returns null. A
     * bare letter counts as a code, so "k" gives §k.
     */
    private static String mapSingleTokenToMcCode(String t) {
        if (t == null) return null;

        // '§x' or '&x'
        if (t.length() == 2 && (t.charAt(0) == '§' || t.charAt(0) == '&')) {
            char c = Character.toLowerCase(t.charAt(1));
            if (isValidMcCode(c) || "zyxwvutsqpihj".indexOf(c) >= 0) return "§" + c;
        }

        // single char token
        if (t.length() == 1) {
            char c = Character.toLowerCase(t.charAt(0));
            if (isValidMcCode(c) || "zyxwvutsqpihj".indexOf(c) >= 0) return "§" + c;
        }

        if ("black".equals(t)) return "§0";
        if ("dark_blue".equals(t) || "navy".equals(t)) return "§1";
        if ("dark_green".equals(t)) return "§2";
        if ("dark_aqua".equals(t) || "teal".equals(t)) return "§3";
        if ("dark_red".equals(t)) return "§4";
        if ("dark_purple".equals(t) || "purple".equals(t)) return "§5";
        if ("gold".equals(t) || "orange".equals(t)) return "§6";
        if ("gray".equals(t) || "grey".equals(t)) return "§7";
        if ("dark_gray".equals(t) || "dark_grey".equals(t)) return "§8";
        if ("blue".equals(t)) return "§9";
        if ("green".equals(t)) return "§a";
        if ("aqua".equals(t) || "cyan".equals(t)) return "§b";
        if ("red".equals(t)) return "§c";
        if ("light_purple".equals(t) || "pink".equals(t) || "magenta".equals(t)) return "§d";
        if ("yellow".equals(t)) return "§e";
        if ("white".equals(t)) return "§f";

        if ("obfuscated".equals(t) || "magic".equals(t)) return "§k";
        if ("bold".equals(t)) return "§l";
        if ("strikethrough".equals(t) || "strike".equals(t)) return "§m";
        if ("underline".equals(t) || "underlined".equals(t)) return "§n";
        if ("italic".equals(t) || "italics".equals(t)) return "§o";
        if ("reset".equals(t) || "normal".equals(t)) return "§r";

        return null;
    }

    /**
     * Standard codes: colours 0-f, effects k-o and reset r; isColorCode below allows the colours
     * only, for places where effects and reset must not count.
     */
    private static boolean isValidMcCode(char c) {
        return "0123456789abcdefklmnor".indexOf(c) >= 0;
    }

    private static boolean isColorCode(char c) {
        return "0123456789abcdef".indexOf(c) >= 0;
    }

    /**
     * Turns the two-character escapes \r\n, \n and \r typed in the config into real line breaks.
     * \r\n is replaced first so it gives one newline rather than a carriage return plus a newline.
     */
    private static String unescapeNewlines(String s) {
        String out = s.replace("\\r\\n", "\n");
        out = out.replace("\\n", "\n");
        out = out.replace("\\r", "\r");
        return out;
    }

    // MAIN TOOLTIP helpers

    public static String resolveEffects(String line) {
        // Expands a leading colour prefix into per-character codes for the current time, so it has
        // to be called on every render for the colours to move. Leading §r pairs are skipped and
        // kept in front. Two to four colour codes in a row form a custom palette; otherwise the
        // code after the §r run picks a preset palette. Any other code, text not starting with §,
        // or a line shorter than two characters is returned unchanged.
        if (line == null || line.length() < 2) return line;

        int start = 0;
        while ((start + 1) < line.length() && line.charAt(start) == '§' && Character.toLowerCase(line.charAt(start + 1)) == 'r') {
            start += 2;
        }

        if ((start + 1) >= line.length() || line.charAt(start) != '§') return line;

        // Needs two colour codes in a row: §a§bHi gives palette [a, b] and text Hi. Colour codes
        // after the fourth are left in the text.
        if ((start + 3) < line.length()
                && line.charAt(start) == '§'
                && isColorCode(Character.toLowerCase(line.charAt(start + 1)))
                && line.charAt(start + 2) == '§'
                && isColorCode(Character.toLowerCase(line.charAt(start + 3)))) {

            char[] pal = new char[4];
            int count = 0;

            int i = start;
            while (count < 4 && (i + 1) < line.length() && line.charAt(i) == '§') {
                char c = Character.toLowerCase(line.charAt(i + 1));
                if (!isColorCode(c)) break;
                pal[count++] = c;
                i += 2;
            }

            if (count >= 2) {
                String prefix = (start == 0) ? "" : line.substring(0, start);
                String text = line.substring(i);
                // phase grows by one every 200 ms, shifting which palette colour each character
                // gets, so the colours appear to travel along the text.
                int phase = (int) (System.currentTimeMillis() / 200);
                char[] palette = new char[count];
                System.arraycopy(pal, 0, palette, 0, count);
                return prefix + applyShiftedPalette(text, palette, phase);
            }
        }

        // single-code animated
        char mode = Character.toLowerCase(line.charAt(start + 1));
        String prefix = (start == 0) ? "" : line.substring(0, start);
        String text = line.substring(start + 2);
        int phase = (int) (System.currentTimeMillis() / 200);

        if (mode == 'z') return prefix + applyShiftedPalette(text, RAINBOW, phase);
        if (mode == 'y') return prefix + applyShiftedPalette(text, DIAMOND, phase);
        if (mode == 'x') return prefix + applyShiftedPalette(text, BLACKNWHITE, phase);
        if (mode == 'w') return prefix + applyShiftedPalette(text, ORANGENYELLOW, phase);
        if (mode == 'v') return prefix + applyShiftedPalette(text, PINKNTEAL, phase);
        if (mode == 'u') return prefix + applyShiftedPalette(text, GOLD, phase);
        if (mode == 't') return prefix + applyShiftedPalette(text, IRON, phase);
        if (mode == 's') return prefix + applyShiftedPalette(text, STONE, phase);
        if (mode == 'q') return prefix + applyShiftedPalette(text, WOODEN, phase);
        if (mode == 'p') return prefix + applyShiftedPalette(text, CHRISTMAS, phase);
        if (mode == 'i') return prefix + applyShiftedPalette(text, KETCHUPANDMUSTARD, phase);
        if (mode == 'h') return prefix + applyShiftedPalette(text, WATER, phase);
        if (mode == 'j') return prefix + applyShiftedPalette(text, LAVA, phase);

        return line;
    }

    /**
     * Gives each non-space character the palette colour at (phase + its index among non-space
     * characters) modulo the palette length, followed by the codes kept from the text. Spaces get
     * no code and do not advance the index: with palette [6, e] and phase 0, "ab c" becomes §6a§eb
     * §6c.
     */
    private static String applyShiftedPalette(String text, char[] palette, int phase) {
        StringBuilder out = new StringBuilder();
        StringBuilder codes = new StringBuilder();
        int idx = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '§' && i + 1 < text.length()) {
                // A code in the text takes no step. It is kept and repeated after each palette
                // colour, which would otherwise reset it; §r drops the codes kept so far.
                char c = text.charAt(++i);
                if (Character.toLowerCase(c) == 'r') codes.setLength(0);
                else codes.append('§').append(c);
                continue;
            }
            if (ch != ' ') {
                int p = (phase + idx) % palette.length;
                out.append('§').append(palette[p]).append(codes);
                idx++;
            }
            out.append(ch);
        }
        return out.toString();
    }

    /**
     * True only for a shift-gated line whose trigger is held now: its own key if one was set, else
     * either shift key. It reads the live key state of the game window and returns false when
     * there is no client or window.
     */
    public static boolean isTriggerDown(RuleLine rl) {
        if (rl == null || !rl.shift) return false;

        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.getWindow() == null) return false;

        long win = mc.getWindow().getWindow();

        if (rl.keyCode != -1) {
            return InputConstants.isKeyDown(win, rl.keyCode);
        }

        // Default shift: either shift down
        return InputConstants.isKeyDown(win, GLFW.GLFW_KEY_LEFT_SHIFT) || InputConstants.isKeyDown(win, GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    /**
     * True when the trigger of any shift-gated line is down; lines may use different keys, so
     * holding any one of them counts. Null entries and ungated lines are skipped, and a null or
     * empty list gives false.
     */
    public static boolean anyTriggerDown(List<RuleLine> lines) {
        if (lines == null) return false;
        for (int i = 0; i < lines.size(); i++) {
            RuleLine rl = lines.get(i);
            if (rl == null) continue;
            if (!rl.shift) continue;
            if (isTriggerDown(rl)) return true;
        }
        return false;
    }

    /**
     * Picks the hint for an item by checking only its first shift-gated line, whose own hint is
     * used if non-empty. Otherwise, and for an unknown key, the global hint is used, then a
     * built-in white default.
     */
    public static String getShiftHintLine(String key) {
        String t = null;

        if (key != null) {
            List<RuleLine> list = RULES.get(key.toLowerCase(Locale.ENGLISH));
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    RuleLine rl = list.get(i);
                    if (rl == null || !rl.shift) continue;
                    if (rl.holdText != null && rl.holdText.length() != 0) t = rl.holdText;
                    break;
                }
            }
        }

        if (t == null || t.length() == 0) {
            t = (GLOBAL_HOLD_TEXT != null && GLOBAL_HOLD_TEXT.length() != 0)
                    ? GLOBAL_HOLD_TEXT
                    : "§fHold SHIFT for more info.";
        }

        return t;
    }

    /**
     * Applies the same colour and text processing as a file line to text given in code, without
     * storing it; null colour or text counts as empty, so a null colour gives §f. The caller's
     * flag is ORed with any suffix flag, so when shiftParam is true a :shift:false suffix cannot
     * turn gating off.
     */
    public static ParsedLine parseApiLine(String color, String text, boolean shiftParam) {
        if (color == null) color = "";
        if (text == null) text = "";

        String colorCode = normalizeColorPrefix(translateAltColorCodes(fixMojibake(color)));

        String t = translateAltColorCodes(fixMojibake(text));
        t = unescapeNewlines(t);

        MetaParse mp = parseMetaSuffixes(t);

        boolean finalShift = shiftParam || mp.shift;
        String out = colorCode + mp.text;

        return new ParsedLine(out, finalShift, mp.holdText, mp.keyCode);
    }

    /**
     * Appends the line as given, with no colour or suffix processing, so it carries only the §
     * codes it already has, as in the output of parseApiLine. A null key or line is ignored,
     * duplicates are kept, and a later loadOrCreate removes these lines.
     */
    public static void addRuleLine(String itemKey, String line, boolean shift, String holdText, int keyCode) {
        if (itemKey == null || line == null) return;
        String key = itemKey.toLowerCase(Locale.ENGLISH);

        List<RuleLine> list = RULES.computeIfAbsent(key, k -> new ArrayList<RuleLine>());
        list.add(new RuleLine(line, shift, holdText, keyCode));
    }

    /**
     * Converts a § string into a chain of literal components, one per run of text with the same
     * style. Colour and flags carry across runs until §r or a new colour; §k, §l, §m, §n and §o
     * each set one flag. Other codes, animated letters included, are consumed without effect, and
     * a lone § at the end stays as text. §cRed §lBold gives "Red " in red and "Bold" in bold red.
     */
    public static Component legacyToComponent(String s) {
        if (s == null) return Component.empty();
        if (s.length() == 0) return Component.literal("");

        MutableComponent out = Component.literal("");

        ChatFormatting color = null;
        boolean bold = false;
        boolean italic = false;
        boolean under = false;
        boolean strike = false;
        boolean obf = false;

        StringBuilder seg = new StringBuilder();

        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);

            if (ch == '§' && i + 1 < s.length()) {
                // flush current segment
                flushSeg(out, seg, color, bold, italic, under, strike, obf);

                char code = Character.toLowerCase(s.charAt(i + 1));

                if (code == 'r') {
                    color = null;
                    bold = italic = under = strike = obf = false;
                } else if (isColorCode(code)) {
                    color = ChatFormatting.getByCode(code);
                    // legacy behavior: color resets formatting flags
                    bold = italic = under = strike = obf = false;
                } else if (code == 'l') {
                    bold = true;
                } else if (code == 'o') {
                    italic = true;
                } else if (code == 'n') {
                    under = true;
                } else if (code == 'm') {
                    strike = true;
                } else if (code == 'k') {
                    obf = true;
                }

                i++; // consume the code char
                continue;
            }

            seg.append(ch);
        }

        flushSeg(out, seg, color, bold, italic, under, strike, obf);
        return out;
    }

    /**
     * Appends the pending run with the current style, then empties the builder for the next run;
     * it does nothing for an empty run, so back-to-back codes add no empty components.
     */
    private static void flushSeg(MutableComponent out, StringBuilder seg, ChatFormatting color, boolean bold, boolean italic, boolean under, boolean strike, boolean obf) {
        if (seg.length() == 0) return;

        MutableComponent c = Component.literal(seg.toString());
        Style st = Style.EMPTY;

        if (color != null) {
            st = st.withColor(color);
        }
        if (bold) st = st.withBold(true);
        if (italic) st = st.withItalic(true);
        if (under) st = st.withUnderlined(true);
        if (strike) st = st.withStrikethrough(true);
        if (obf) st = st.withObfuscated(true);

        c = c.setStyle(st);
        out.append(c);

        seg.setLength(0);
    }
}
