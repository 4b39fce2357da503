/*
 * Tests the NeoForge build of the mod. The host builds the mod through its event-bus constructor,
 * then posts common setup, and the tooltip event adds the configured lines. Lines are checked as
 * raw strings with their § codes. Starting needs "goldapi"; only then is the folder read, or
 * filled with the example when empty.
 */
package com.calrenor.tooltipcreator;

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

class TooltipCreatorModTest {

    @TempDir
    Path dir;

    private Path config(String... lines) throws Exception {
        return Files.write(dir.resolve(TooltipConfig.FILE_NAME), List.of(lines));
    }

    /**
     * getString keeps the § codes, so expected lines read as "§6§lShiny", not as rendered styles.
     */
    private static List<String> tooltip(String id) {
        return Host.tooltip(id).stream().map(Component::getString).toList();
    }

    @Test
    void startWritesTheExampleIntoAnEmptyFolder() throws Throwable {
        Host.start(TooltipCreatorMod.class.getName(), dir, "goldapi");

        // The written example begins with this header, and its diamond rule shows at once.
        assertTrue(Files.readString(dir.resolve(TooltipConfig.FILE_NAME)).startsWith("# Tooltip Creator - 1.20.4-1.1.5-NeoForge"));
        assertEquals(List.of("Diamond", "§bShiny and valuable."), tooltip("minecraft:diamond"));
    }

    @Test
    void startKeepsAnExistingConfig() throws Throwable {
        Path cfg = config("minecraft:diamond:tooltip:gold+bold:Shiny");

        Host.start(TooltipCreatorMod.class.getName(), dir, "goldapi");

        // An existing file is read and left as it was.
        assertEquals(List.of("minecraft:diamond:tooltip:gold+bold:Shiny"), Files.readAllLines(cfg));
        assertEquals(List.of("Diamond", "§6§lShiny"), tooltip("minecraft:diamond"));
    }

    @Test
    void startRefusesWithoutGoldapi() {
        RuntimeException e = assertThrows(RuntimeException.class, () -> Host.start(TooltipCreatorMod.class.getName(), dir));

        assertTrue(e.getMessage().contains("requires GoldAPI"));
        assertFalse(Files.exists(dir.resolve(TooltipConfig.FILE_NAME)));
    }

    @Test
    void parserRules() throws Throwable {
        // Cases covered: blank and # lines are skipped. Mod and item are lowercased, and & codes
        // match in any case. An unknown word gives white. Literal \n and \r\n become line breaks.
        // Lines with no text, a blank colour or an empty mod id are dropped. An exact repeat stays
        // in the rules.
        config("# comment",
                "",
                "Minecraft:Gem:tooltip:§b:Note: hot",
                "minecraft:gem:red:Hi:there",
                "minecraft:gem:gold+bold:List",
                "minecraft:gem:&C:Code",
                "minecraft:gem:sparkly:Unknown word",
                "minecraft:gem:e:One\\nTwo\\r\\nThree",
                "minecraft:gem:red",
                "minecraft:gem: :Blank colour",
                ":gem:red:Blank mod",
                "minecraft:gem:red:Hi:there");

        // Starting the mod loads the file, so getRules reflects it without a separate load.
        Host.start(TooltipCreatorMod.class.getName(), dir, "goldapi");

        // Seven rules in file order, including both "Hi:there" entries.
        assertEquals(Map.of("minecraft:gem", List.of("§bNote: hot", "§cHi:there", "§6§lList", "§cCode", "§fUnknown word",
                "§eOne\nTwo\nThree", "§cHi:there")), TooltipConfig.getRules());
        // The equal line is added to the tooltip once.
        assertEquals(List.of("Gem", "§bNote: hot", "§cHi:there", "§6§lList", "§cCode", "§fUnknown word", "§eOne\nTwo\nThree"),
                tooltip("minecraft:gem"));
    }
}
