/*
 * Reads a colon-delimited config file into a static map. Each key is a lowercase "modid:item" and
 * each value is a list of tooltip lines, and every line starts with Minecraft § formatting codes.
 * loadOrCreate clears the map, creates the directory and an example file when they are missing,
 * then hands the file to readConfig. readConfig turns colour specs (codes or names, joined by
 * commas or plus signs) into § prefixes through normalizeColorPrefix and turns escaped newlines in
 * the text into real breaks. The handler reads the same map instance through getRules, so it stays
 * empty until a load has run.
 */
package com.calrenor.tooltipcreator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TooltipConfig
{
    public static final String FILE_NAME = "TooltipCreator.cfg";

    /**
     * Values keep lines in file order, and a repeated rule adds a second copy because list.add
     * does no duplicate check.
     */
    private static final Map<String, List<String>> RULES = new HashMap<>();

    /**
     * Returns the live map rather than a copy, so callers see whatever the most recent load put in
     * it.
     */
    public static Map<String, List<String>> getRules()
    {
        return RULES;
    }

    /**
     * The map is cleared first so that repeated calls don't pile up rules. An existing config file
     * is only read, never overwritten.
     */
    public static void loadOrCreate(File configDir)
    {
        RULES.clear();

        if (!configDir.exists())
        {
            // The result of mkdirs is not checked; if the directory can't be made, the write and
            // read below throw, those errors are caught, and the map stays empty.
            configDir.mkdirs();
        }

        File cfg = new File(configDir, FILE_NAME);
        if (!cfg.exists())
        {
            writeExample(cfg);
        }

        readConfig(cfg);
    }

    /**
     * Writes in UTF-8 so that the § sign survives the round trip through readConfig's UTF-8
     * reader. Errors are printed and not rethrown, so loadOrCreate still goes on to readConfig.
     */
    private static void writeExample(File cfg)
    {
        PrintWriter out = null;
        try
        {
            out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(cfg), Charset.forName("UTF-8")));

            out.println("# Tooltip Creator - 1.20.4-1.1.5-NeoForge");
            // This line has no leading '#' and only one colon, so readConfig drops it through the
            // forceSplitFour null path.
            out.println(" Add one tooltip per line using this format:");
            out.println("# modid:item:tooltip:§b:Your tooltip text");
            out.println("");
            out.println("# NOTE:");
            out.println("#  - Minecraft color codes can be found here: https://minecraft.fandom.com/wiki/Formatting_codes");
            out.println("# - You can also use words to set colors, but color codes are recommended.");
            out.println();
            out.println("# Example:");
            // Parsed as a real rule: key "minecraft:diamond", value "§bShiny and valuable.".
            out.println("minecraft:diamond:tooltip:§b:Shiny and valuable.");
            out.println("");
            out.println("");
            out.println("");
            out.println("examplemod:example_item:tooltip:§6:Item Here");
            out.println("");
            out.println("");
            // This line holds no colon, so readConfig skips it like a malformed rule.
            out.println("If you have any questions please contact me/comment on CurseForge and I will get to you as soon as possible. Thanks!");

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closing flushes the PrintWriter's buffer; without it the file could be left empty.
            if (out != null) out.close();
        }
    }

    private static void readConfig(File cfg)
    {
        BufferedReader br = null;
        try
        {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(cfg), "UTF-8"));

            String line;
            while ((line = br.readLine()) != null)
            {
                // Trimming happens before the '#' test, so indented comment lines are skipped as
                // well.
                line = line.trim();

                if (line.isEmpty()) continue;
                if (line.startsWith("#")) continue;

                // The limit of 5 keeps any colons after the fourth separator inside the text piece
                // of the "tooltip" form.
                String[] parts = line.split(":", 5);

                // A rule needs at least three colons; with fewer, forceSplitFour returns null and
                // the line is dropped.
                if (parts.length < 4)
                {
                    parts = forceSplitFour(line);
                    if (parts == null) continue;
                }

                String modid = parts[0].trim();
                String item  = parts[1].trim();

                String colorCode;
                String text;

                // The literal "tooltip" keyword selects the five-field form. Otherwise the line is
                // read as modid:item:color:text, and the text keeps any further colons. For example,
                // "minecraft:stone:red:Hi:there" keeps "Hi:there".
                if (parts.length == 5 && "tooltip".equalsIgnoreCase(parts[2].trim()))
                {
                    colorCode = parts[3].trim();
                    text      = parts[4].trim();
                }
                else
                {
                    if (parts.length < 4) continue;
                    parts = forceSplitFour(line);
                    colorCode = parts[2].trim();
                    text      = (parts.length > 3) ? parts[3].trim() : "";
                }

                // A field that is blank after trimming drops the whole line, so an empty colour
                // never reaches the "§f" fallback in normalizeColorPrefix from here.
                if (modid.isEmpty() || item.isEmpty() || colorCode.isEmpty() || text.isEmpty()) continue;

                // Colour words that are not recognised turn into "§f" instead of making the rule
                // fail.
                colorCode = normalizeColorPrefix(colorCode);

                text = unescapeNewlines(text);

                // Lowercasing with Locale.ROOT matches the lowercased registry name that
                // TooltipHandler looks up.
                String key = (modid + ":" + item).toLowerCase(Locale.ROOT);

                List<String> list = RULES.get(key);
                if (list == null)
                {
                    list = new ArrayList<String>();
                    RULES.put(key, list);
                }

                // The prefix and the text are joined into one string, e.g. "§b" + "Shiny and
                // valuable." gives "§bShiny and valuable.".
                list.add(colorCode + text);
            }
        }
        catch (Exception e)
        {
            // An exception stops reading at that line; the rules added before it stay in the map.
            System.err.println("[Tooltip Creator] Failed reading config: " + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            // An error while closing is ignored because all lines have already been consumed.
            try { if (br != null) br.close(); } catch (IOException ignored) {}
        }
    }

    /**
     * Splits at the first three colons into exactly four pieces, so the text keeps any later
     * colons: "a:b:c:d:e" gives ["a","b","c","d:e"]. Returns null when there are fewer than three
     * colons.
     */
    private static String[] forceSplitFour(String line)
    {
        int i1 = line.indexOf(':');
        if (i1 < 0) return null;

        int i2 = line.indexOf(':', i1 + 1);
        if (i2 < 0) return null;

        int i3 = line.indexOf(':', i2 + 1);
        if (i3 < 0) return null;

        String modid = line.substring(0, i1);
        String item  = line.substring(i1 + 1, i2);
        String color = line.substring(i2 + 1, i3);
        String text  = line.substring(i3 + 1);

        return new String[] { modid, item, color, text };
    }

    /**
     * Tokens are split on ',' or '+', so "gold+bold" gives "§6§l". Tokens that are not recognised
     * are dropped, and null, blank or all-unknown input gives "§f".
     */
    private static String normalizeColorPrefix(String raw)
    {
        if (raw == null) return "§f";

        String s = raw.trim();
        if (s.isEmpty()) return "§f";

        String lower = s.toLowerCase(Locale.ROOT);
        String[] tokens = lower.split("[,+]");

        StringBuilder out = new StringBuilder();
        for (String t : tokens)
        {
            t = t.trim();
            if (t.isEmpty()) continue;

            String code = mapSingleTokenToMcCode(t);
            if (code != null) out.append(code);
        }

        if (out.length() == 0) return "§f";

        return out.toString();
    }

    private static String mapSingleTokenToMcCode(String t)
    {
        // Handles the two-character forms "§x" and "&x", so "&6" gives "§6"; the input is already
        // lowercased by the caller.
        if (t.length() == 2 && (t.charAt(0) == '§' || t.charAt(0) == '&'))
        {
            char c = Character.toLowerCase(t.charAt(1));
            if (isValidMcCode(c)) return "§" + c;
            return null;
        }

        // A single character is taken as a bare code, so "c" gives "§c" and "z" gives null.
        if (t.length() == 1)
        {
            char c = Character.toLowerCase(t.charAt(0));
            if (isValidMcCode(c)) return "§" + c;
            return null;
        }

        switch (t)
        {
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

            // Returning null makes normalizeColorPrefix skip the token.
            default: return null;
        }
    }

    private static boolean isValidMcCode(char c)
    {
        // Accepts the digits and a–f for colours, k–o for formatting and r for reset.
        return "0123456789abcdefklmnor".indexOf(c) >= 0;
    }

    private static String unescapeNewlines(String s)
    {
        // Turn literal "\n", "\r\n" and "\r" escape sequences into real line breaks,
        // since a colon-delimited config line can't hold raw newlines.
        String out = s.replace("\\r\\n", "\n");
        // The combined "\r\n" escape is replaced first so it becomes one "\n"; doing "\n" first
        // would leave "\r" followed by "\n".
        out = out.replace("\\n", "\n");
        out = out.replace("\\r", "\r");
        return out;
    }
}
