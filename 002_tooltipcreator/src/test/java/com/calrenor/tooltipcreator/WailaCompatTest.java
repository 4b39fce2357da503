/*
 * Tests Waila's body lines. Starting the mod in the Forge style sends Waila an IMC register
 * message, which the host delivers. After that, Waila's body for a block id lists the configured
 * lines as § strings. Waila's config lives in a static singleton, so the option toggled in one
 * test is switched back on after each test, along with clearing the held keys.
 */
package com.calrenor.tooltipcreator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import host.Host;
import mcp.mobius.waila.Waila;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class WailaCompatTest {

    @TempDir
    Path dir;

    /**
     * Covers a styled line, a widget and an ore reachable only through fallback keys, and a shift
     * line.
     */
    private final String[] lines = { "minecraft:stone:tooltip:gold+bold:Hard", "minecraft:widget:tooltip:green:Old name",
            "mymod:ore:tooltip:blue:Bare name", "minecraft:sand:tooltip:yellow:Grains:shift:true" };

    @BeforeEach
    void start() throws Throwable {
        TooltipCreatorTest.config(dir, lines);
        Host.start(TooltipCreator.class.getName(), dir);
    }

    @AfterEach
    void reset() {
        Host.HELD.clear();
        Waila.INSTANCE.setConfig("tooltipcreator.tooltips", true);
    }

    @Test
    void wailaBodyShowsConfiguredLinesThroughTheImcLoad() {
        // gold+bold comes back as §6§l. An id with no rule gives an empty list, not null, because
        // a body provider is registered.
        assertEquals(List.of("§6§lHard"), Host.waila("minecraft:stone"));
        assertEquals(List.of(), Host.waila("minecraft:dirt"));
    }

    @Test
    void keyFallsBackToTheUnlocalizedName() {
        // "tile.widget" gives "minecraft:widget"; "tile.mymod:ore" is looked up as it is.
        assertEquals(List.of("§aOld name"), Host.waila("mymod:widget"));
        // No rule exists for the registry id mymod:ore_block, so only the unlocalized name can
        // match.
        assertEquals(List.of("§9Bare name"), Waila.INSTANCE.body(new ItemStack(new Item("mymod:ore_block", "tile.mymod:ore"))));
    }

    @Test
    void wailaOptionAndWailaFalseSwitchTheLinesOff() throws Exception {
        // Waila's menu switch hides the lines even though the rule is still loaded.
        Waila.INSTANCE.setConfig("tooltipcreator.tooltips", false);
        assertEquals(List.of(), Host.waila("minecraft:stone"));
        Waila.INSTANCE.setConfig("tooltipcreator.tooltips", true);

        // With the switch on again, waila:false in the file turns the lines off once reloaded.
        TooltipCreatorTest.config(dir, lines[0], "waila:false");
        TooltipConfig.loadOrCreate(dir);
        assertEquals(List.of(), Host.waila("minecraft:stone"));
    }

    @Test
    void shiftLinesShowTheHintUntilShiftIsHeld() {
        // The default white hint shows because no holdkeytext is set; holding shift swaps it for
        // the yellow line.
        assertEquals(List.of("§fHold SHIFT for more info."), Host.waila("minecraft:sand"));
        Host.HELD.add(GLFW.GLFW_KEY_LEFT_SHIFT);
        assertEquals(List.of("§eGrains"), Host.waila("minecraft:sand"));
    }
}
