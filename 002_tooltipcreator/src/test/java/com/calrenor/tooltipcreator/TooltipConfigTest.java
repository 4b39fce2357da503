/*
 * Tests TooltipConfig's parser and its two text helpers without starting a mod. loadOrCreate turns
 * a folder's file into per-item RuleLine lists plus a Waila switch. resolveEffects expands effect
 * codes into one colour code per character. legacyToComponent turns § codes into styled
 * components, which the host renders as bracketed style runs. Config files come from
 * TooltipCreatorTest.config.
 */
package com.calrenor.tooltipcreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import host.Host;
import net.minecraft.ChatFormatting;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class TooltipConfigTest {

    @TempDir
    Path dir;

    /**
     * Flattens a rule to text|shift|holdText|keyCode so a whole list compares in one assertion.
     * Here -1 means no key and null means no hold text of its own.
     */
    private static String describe(TooltipConfig.RuleLine rl) {
        return rl.text + "|" + rl.shift + "|" + rl.holdText + "|" + rl.keyCode;
    }

    @Test
    void parserReadsSuffixesInAnyOrderAndAmpersandCodes() throws Exception {
        // The shift, key and holdkeytext suffixes may follow the text in any order. An unknown key
        // name leaves keyCode at -1 but still marks the line shifted. & works like §, while an &
        // followed by a space stays as text. The bare waila:false line turns Waila lines off.
        TooltipCreatorTest.config(dir, "minecraft:gem:tooltip:red:One:shift:true:key.K",
                "minecraft:gem:tooltip:red:Two:key.K:shift:true",
                "minecraft:gem:tooltip:red:Three:holdkeytext:&bHold: now:shift:true",
                "minecraft:gem:tooltip:red:Four:key.NOPE",
                "minecraft:gem:tooltip:&c:&lBold & red",
                "minecraft:gem:red:Five: o'clock:shift:true",
                "waila:false");

        TooltipConfig.loadOrCreate(dir);

        assertEquals(List.of("§cOne|true|null|" + GLFW.GLFW_KEY_K, "§cTwo|true|null|" + GLFW.GLFW_KEY_K,
                "§cThree|true|§bHold: now|-1", "§cFour|true|null|-1", "§c§lBold & red|false|null|-1",
                "§cFive: o'clock|true|null|-1"),
                TooltipConfig.getRules().get("minecraft:gem").stream().map(TooltipConfigTest::describe).toList());
        assertFalse(TooltipConfig.isWailaEnabled());

        // Each load starts with Waila lines on again.
        TooltipCreatorTest.config(dir, "minecraft:gem:red:One");
        TooltipConfig.loadOrCreate(dir);
        assertTrue(TooltipConfig.isWailaEnabled());
    }

    /**
     * The codes are stripped to give the plain text, and each § must be followed by the next
     * palette entry, wrapping round. The start is where the first code sits. For palette "36",
     * "§3H§6o§3l" passes with indexes 0, 1, 0. If the first code is not in the palette, at is -1
     * and charAt throws.
     */
    private static void assertCycles(String palette, String text, String resolved) {
        assertEquals(text, ChatFormatting.stripFormatting(resolved));
        int at = palette.indexOf(resolved.charAt(1));
        int step = 0;
        for (int i = 0; i < resolved.length(); i++) {
            if (resolved.charAt(i) != '§') continue;
            assertEquals(palette.charAt((at + step++) % palette.length()), resolved.charAt(i + 1), resolved);
        }
    }

    @Test
    void resolveEffectsAnimatesNamedEffectsAndPalettes() {
        // §z cycles through these seven colour codes, one per non-space character.
        assertCycles("c6eab9d", "Rain bow", TooltipConfig.resolveEffects("§zRain bow"));
        // Two colour codes in a row act as a palette of their own. "Hold it" has six letters, so
        // it gets six codes: 3, 6, 3, 6, 3, 6.
        String palette = TooltipConfig.resolveEffects("§3§6Hold it");
        assertCycles("36", "Hold it", palette);
        // Spaces take no colour step.
        assertEquals(6, palette.chars().filter(c -> c == '§').count());

        // Leading §r codes are copied through ahead of the effect, which starts after those four
        // characters.
        String reset = TooltipConfig.resolveEffects("§r§r§zAb");
        assertTrue(reset.startsWith("§r§r"));
        assertCycles("c6eab9d", "Ab", reset.substring(4));

        // A single colour code or a lone format code is not an effect and passes through
        // unchanged.
        assertEquals("§bPlain", TooltipConfig.resolveEffects("§bPlain"));
        assertEquals("§oTilt", TooltipConfig.resolveEffects("§oTilt"));
        // §i is another effect, alternating between e and c.
        assertCycles("ec", "Sauce", TooltipConfig.resolveEffects("§iSauce"));
        // Codes in the text are kept through the colour steps.
        String bold = Host.render(TooltipConfig.legacyToComponent(TooltipConfig.resolveEffects("§3§6§lA §rb")));
        // The §l inside the text survives each inserted colour step and §r clears it. The render
        // is therefore one bold run and one plain run, whatever colour names appear.
        assertTrue(bold.matches("\\[\\w+ bold\\]A \\[\\w+\\]b"), bold);
    }

    /**
     * Trace: §l§o set bold and italic, then §c replaces them with red alone. The next §l adds bold
     * to red. §r gives the empty style, shown as []. §z and its letter vanish.
     */
    @Test
    void legacyToComponentTurnsCodesIntoStyles() {
        // A colour resets the styles before it; unknown codes are dropped, a lone § at the end stays.
        assertEquals("[red]Red[red bold]Bold[]X plain§", Host.render(TooltipConfig.legacyToComponent("§l§o§cRed§lBold§r§zX plain§")));
    }
}
