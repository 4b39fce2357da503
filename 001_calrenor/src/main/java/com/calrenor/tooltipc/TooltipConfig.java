/*
 * Loads tooltip rules from a UTF-8 text file in the given config directory into one static map,
 * writing a commented example file first when none exists. loadOrCreate clears the map, ensures
 * the directory and file exist, then readConfig turns each usable line into a lowercased
 * modid:item key and a text made of a formatting-code prefix plus content. Colour tokens pass
 * through normalizeColorPrefix and mapSingleTokenToMcCode, and escaped newlines are expanded
 * before the text is stored. The tooltip handler reads the same map on every tooltip event, so an
 * empty or unloaded map simply adds nothing.
 */
package com.calrenor.tooltipc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TooltipConfig {
    public static final String FILE_NAME = "TooltipCreator.cfg";

    // modid:item -> lines like "§bSome text"
    private static final Map<String, List<String>> RULES = new HashMap<>();

    /**
     * Returns the live map itself, so callers see later reloads and any change they make alters
     * the stored rules.
     */
    public static Map<String, List<String>> getRules() {
        return RULES;
    }

    /**
     * Clearing first makes a repeated call replace the rules instead of adding a second copy of
     * each. A missing file is created from the example before reading, so a fresh install starts
     * with the two sample rules active.
     */
    public static void loadOrCreate(File configDir) {
        RULES.clear();

        if (!configDir.exists()) configDir.mkdirs();

        File cfg = new File(configDir, FILE_NAME);
        if (!cfg.exists()) {
            writeExample(cfg);
        }

        readConfig(cfg);
    }

    /**
     * Any I/O failure is printed and swallowed; if the file could not be created, the read that
     * follows logs its own error and the map stays empty.
     */
    private static void writeExample(File cfg) {
        try (PrintWriter out = new PrintWriter(
                new OutputStreamWriter(new FileOutputStream(cfg), StandardCharsets.UTF_8)
        )) {
            out.println("# Tooltip Creator - 1.20.1-1.1.5");
            out.println("# Add one tooltip per line using this format:");
            out.println("# modid:item:tooltip:§b:Your tooltip text");
            out.println();
            out.println("# NOTE:");
            out.println("#  - Minecraft color codes can be found here: https://minecraft.fandom.com/wiki/Formatting_codes");
            out.println("#  - You can also use words to set colors, but color codes are recommended.");
            out.println();
            out.println("# Example:");
            out.println("minecraft:diamond:tooltip:§b:Shiny and valuable.");
            out.println();
            out.println("examplemod:example_item:tooltip:§6:Item Here");
            out.println();
            // This closing line has no leading #, but it holds no colon, so readConfig finds too
            // few fields and skips it.
            out.println("If you have any questions please contact me/comment on CurseForge and I will get to you as soon as possible. Thanks!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An exception stops reading at that point but keeps the rules already added; it is reported
     * to stderr rather than thrown.
     */
    private static void readConfig(File cfg) {
        try (BufferedReader br = new BufferedReader(
                new InputStreamReader(new FileInputStream(cfg), StandardCharsets.UTF_8)
        )) {
            String line;
            while ((line = br.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;

                // We need modid, item, type, color/token, and content.
                // Content may contain ':' so we do a controlled split on first 4 colons.
                String[] parts = line.split(":", 5);

                // Too few fields: fall back to a manual split on the first three colons
                if (parts.length < 4) {
                    // Reached only with fewer than three colons, which forceSplitFour also
                    // rejects, so a line such as minecraft:diamond:hi is skipped.
                    parts = forceSplitFour(line);
                    if (parts == null) continue;
                }

                String modid = parts[0].trim();
                String item = parts[1].trim();

                String content;
                String colorCode;

                int contentIndex;
                // The full form, e.g. minecraft:diamond:tooltip:§b:Shiny gives colour §b and
                // content Shiny; the split limit of 5 keeps later colons in the content, so
                // x:y:tooltip:§b:a:b has content a:b.
                if (parts.length == 5 && "tooltip".equalsIgnoreCase(parts[2].trim())) {
                    // modid:item:tooltip:[COLOR]:content
                    colorCode = parts[3].trim();
                    contentIndex = 4;
                } else {
                    // modid:item:[COLOR]:content  (missing tooltip:)
                    if (parts.length < 4) continue;
                    // Re-splitting on the first three colons makes everything after the third the
                    // content: minecraft:diamond:gold:Shiny: rare gives colour gold and content
                    // "Shiny: rare". A four-field line like a:b:tooltip:text lands here too, takes
                    // tooltip as its colour, and later falls back to §f.
                    parts = forceSplitFour(line);
                    colorCode = parts[2].trim();
                    contentIndex = 3;
                }

                content = (parts.length > contentIndex) ? parts[contentIndex].trim() : "";

                // The colour is checked before conversion, so an unknown but non-blank colour
                // still passes and becomes §f.
                if (modid.isEmpty() || item.isEmpty() || colorCode.isEmpty() || content.isEmpty()) {
                    continue;
                }

                // Convert color token -> actual MC color prefix
                colorCode = normalizeColorPrefix(colorCode);

                // If the user wants line breaks, they can use: text\nmore text
                content = unescapeNewlines(content);

                // Lowercasing matches the handler, which lowercases registry names before lookup,
                // so MINECRAFT:Diamond and minecraft:diamond share one list.
                String key = (modid + ":" + item).toLowerCase(Locale.ROOT);

                // Store as final string (color prefix + content)
                RULES.computeIfAbsent(key, k -> new ArrayList<>())
                        .add(colorCode + content);
            }
        } catch (Exception e) {
            System.err.println("[Tooltip Creator] Failed reading config: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns null unless the line has at least three colons; pieces are not trimmed, which the
     * caller does itself.
     */
    private static String[] forceSplitFour(String line) {
        int first = line.indexOf(':');
        if (first < 0) return null;

        int second = line.indexOf(':', first + 1);
        if (second < 0) return null;

        int third = line.indexOf(':', second + 1);
        if (third < 0) return null;

        String modPart = line.substring(0, first);
        String itemPart = line.substring(first + 1, second);
        String thirdPart = line.substring(second + 1, third);
        String restPart = line.substring(third + 1);

        // Now exactly 4 pieces (content may contain colons, that's fine).
        // Note: this does NOT treat "tooltip:" specially; caller decides.
        return new String[]{modPart, itemPart, thirdPart, restPart};
    }

    /**
     * Builds one prefix from every recognised token in order, e.g. "Gold+Bold" gives §6§l and
     * "e,l" gives §e§l; unknown tokens are dropped, and null, blank or all-unknown input yields
     * white §f.
     */
    private static String normalizeColorPrefix(String raw) {
        if (raw == null) return "§f";
        String s = raw.trim();
        if (s.isEmpty()) return "§f";

        // Allow formats like: "§b", "&b", "b", or color names
        // Allow lists separated by ',' or '+': "e,l", "e+l"
        String[] tokens = s.toLowerCase(Locale.ROOT).split("[,+]");
        StringBuilder out = new StringBuilder();

        for (String t : tokens) {
            t = t.trim();
            if (t.isEmpty()) continue;

            String code = mapSingleTokenToMcCode(t);
            if (code != null) out.append(code);
        }

        return out.length() == 0 ? "§f" : out.toString();
    }

    /**
     * Expects a lowercased, trimmed token. Two characters starting with § or &, or one bare
     * character, are checked against the valid code set, so &b and b give §b while &z gives null;
     * longer tokens go to the name table, and anything unmatched returns null.
     */
    private static String mapSingleTokenToMcCode(String t) {
        // "§b" "&b" "b"
        if (t.length() == 2 && (t.charAt(0) == '§' || t.charAt(0) == '&')) {
            char c = Character.toLowerCase(t.charAt(1));
            return isValidMcCode(c) ? ("§" + c) : null;
        }
        if (t.length() == 1) {
            char c = Character.toLowerCase(t.charAt(0));
            return isValidMcCode(c) ? ("§" + c) : null;
        }

        // Named colors (legacy MC names)
        switch (t) {
            case "black": return "§0";
            case "dark_blue":
            case "navy": return "§1";
            case "dark_green": return "§2";
            case "dark_aqua":
            case "teal": return "§3";
            case "dark_red": return "§4";
            case "dark_purple":
            case "purple": return "§5";
            case "gold":
            case "orange": return "§6";
            case "gray":
            case "grey": return "§7";
            case "dark_gray":
            case "dark_grey": return "§8";
            case "blue": return "§9";
            case "green": return "§a";
            case "aqua":
            case "cyan": return "§b";
            case "red": return "§c";
            case "light_purple":
            case "pink":
            case "magenta": return "§d";
            case "yellow": return "§e";
            case "white": return "§f";

            // Optional styles (same ideas as MC formatting codes)
            case "obfuscated":
            case "magic": return "§k";
            case "bold": return "§l";
            case "strikethrough":
            case "strike": return "§m";
            case "underline":
            case "underlined": return "§n";
            case "italic":
            case "italics": return "§o";
            case "reset":
            case "normal": return "§r";
        }

        return null;
    }

    /**
     * Accepts 22 codes: digits and a to f for colours, k to o for styles, and r for reset.
     */
    private static boolean isValidMcCode(char c) {
        return "0123456789abcdefklmnor".indexOf(c) >= 0;
    }

    /**
     * Turns the escape typed in the file as backslash followed by n into a real line break. The
     * escaped \r\n pair is replaced first so it collapses to one newline; if the \n pass ran
     * first, a stray carriage return would be left behind.
     */
    private static String unescapeNewlines(String s) {
        // Supports literal newline via: text\ntext
        // Also supports Windows-style: text\r\ntext
        String out = s.replace("\\r\\n", "\n");
        out = out.replace("\\n", "\n");
        out = out.replace("\\r", "\r");
        return out;
    }
}
