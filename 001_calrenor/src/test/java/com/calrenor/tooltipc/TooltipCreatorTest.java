/*
 * Tests the Tooltip Creator mod through the host. Each test writes a config file into a JUnit
 * temporary folder, or leaves the folder empty. It then starts the mod class, with or without
 * "goldapi" among the loaded mods, and checks the item tooltip or the rules that TooltipConfig
 * parsed. Without that id the start fails before the folder is touched.
 */
package com.calrenor.tooltipc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import host.Host;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TooltipCreatorTest {

    @TempDir
    Path dir;

    /**
     * Writes the lines, one per line, under the file name TooltipConfig reads, replacing any
     * earlier file in the folder.
     */
    private Path config(String... lines) throws Exception {
        return Files.write(dir.resolve(TooltipConfig.FILE_NAME), List.of(lines));
    }

    @Test
    void startAddsConfiguredLinesAfterTheTooltipInFileOrder() throws Throwable {
        // The diamond rule must not reach the stick. The "tooltip" word is optional. The repeated
        // first line checks that an equal line is shown once.
        config("minecraft:stick:red:Pointy", "minecraft:diamond:b:Other item", "minecraft:stick:tooltip:gold+bold:Sharp",
                "minecraft:stick:red:Pointy");

        Host.start(TooltipCreator.class.getName(), dir, "goldapi");

        // Expected: the name first, then the red and gold-bold lines in file order, with the
        // second "Pointy" dropped.
        assertEquals(List.of("Stick", "§cPointy", "§6§lSharp"), Host.tooltip("minecraft:stick").stream().map(Component::getString).toList());
    }

    @Test
    void startWritesTheExampleIntoAnEmptyFolderAndRefusesWithoutGoldapi() throws Throwable {
        // The refused start must leave the folder empty, which is why the later start still finds
        // nothing and writes the example.
        RuntimeException e = assertThrows(RuntimeException.class, () -> Host.start(TooltipCreator.class.getName(), dir));
        assertTrue(e.getMessage().contains("requires GoldAPI"));
        assertFalse(Files.exists(dir.resolve(TooltipConfig.FILE_NAME)));

        // The same empty folder now receives the example config, and its two rules are the only
        // ones loaded.
        Host.start(TooltipCreator.class.getName(), dir, "goldapi");
        assertTrue(Files.readString(dir.resolve(TooltipConfig.FILE_NAME)).startsWith("# Tooltip Creator - 1.20.1-1.1.5"));
        assertEquals(Map.of("minecraft:diamond", List.of("§bShiny and valuable."), "examplemod:example_item", List.of("§6Item Here")),
                TooltipConfig.getRules());
    }

    @Test
    void parserRules() throws Exception {
        // Cases covered: spaces before # still mark a comment. Mod and item are lowercased and
        // "TOOLTIP" matches in any case. A raw § code is kept. Only the colon after the colour
        // starts the text, so later colons stay. "E+bold" gives yellow then bold. An unknown word
        // falls back to white. A blank text drops the line.
        config("  # indented comment",
                "Minecraft:Gem:TOOLTIP:§b:Shiny: very",
                "minecraft:gem:c:Only:this",
                "minecraft:gem:E+bold:Listed",
                "minecraft:gem:foo:Unknown",
                "minecraft:gem:a: ");

        // Loads without starting the mod, so no goldapi check applies. The map holding only the
        // gem key shows that a load replaces the earlier rules.
        TooltipConfig.loadOrCreate(dir.toFile());

        assertEquals(Map.of("minecraft:gem", List.of("§bShiny: very", "§cOnly:this", "§e§lListed", "§fUnknown")),
                TooltipConfig.getRules());
    }
}
