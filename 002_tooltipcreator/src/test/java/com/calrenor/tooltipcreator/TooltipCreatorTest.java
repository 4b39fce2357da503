/*
 * Tests the mod end to end through the host. Configs are written to a temporary folder and a mod
 * entry class is started. The tooltip event the host posts for an item id is then rendered into
 * bracketed style runs. The config and tooltip helpers are shared with this package's other tests.
 * Held keys live in the host's static HELD set, so every test clears it afterwards to keep key
 * state from leaking into the next.
 */
package com.calrenor.tooltipcreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import host.Host;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class TooltipCreatorTest {

    @TempDir
    Path dir;

    /**
     * Package-visible so the other test classes can write configs; each call replaces the whole
     * file.
     */
    static void config(Path dir, String... lines) throws Exception {
        Files.write(dir.resolve(TooltipConfig.FILE_NAME), List.of(lines));
    }

    /**
     * Renders each component, so "[red bold]Pointy" means that text is drawn red and bold; the
     * unstyled name line shows bare.
     */
    static List<String> tooltip(String id) {
        return Host.tooltip(id).stream().map(Host::render).toList();
    }

    @AfterEach
    void release() {
        Host.HELD.clear();
    }

    @Test
    void tooltipCreatorWritesTheExampleAndShowsItsLines() throws Throwable {
        // TooltipCreator starts here without "goldapi" and fills the empty folder with the example
        // config.
        Host.start(TooltipCreator.class.getName(), dir);

        assertTrue(Files.exists(dir.resolve(TooltipConfig.FILE_NAME)));
        assertEquals(List.of("Diamond", "[aqua]Shiny and valuable."), tooltip("minecraft:diamond"));
    }

    @Test
    void tooltipCreatorModShowsConfiguredLinesUnderTheName() throws Throwable {
        // A line with the tooltip word and one without both land under the name, in file order.
        config(dir, "minecraft:stick:tooltip:red+bold:Pointy", "minecraft:stick:blue:Long");

        Host.start(TooltipCreatorMod.class.getName(), dir, "goldapi");

        assertEquals(List.of("Stick", "[red bold]Pointy", "[blue]Long"), tooltip("minecraft:stick"));
    }

    @Test
    void tooltipCreatorModRefusesWithoutGoldapi() {
        // TooltipCreatorMod, unlike TooltipCreator, refuses to start when goldapi is not loaded.
        RuntimeException e = assertThrows(RuntimeException.class, () -> Host.start(TooltipCreatorMod.class.getName(), dir));

        assertTrue(e.getMessage().contains("requires GoldAPI"));
    }

    @Test
    void shiftLinesShowWhileTheirKeyIsHeldElseOneHint() throws Throwable {
        // The third line names no item and only sets the file-wide hint, which shift lines without
        // their own hold text use.
        config(dir, "minecraft:gem:tooltip:red:Secret:shift:true",
                "minecraft:gem:tooltip:blue:Keyed:holdkeytext:&bHold K:key.K",
                "holdkeytext:&7Hold the shift key");
        Host.start(TooltipCreator.class.getName(), dir);

        // The first shift line has no hold text of its own, so the file-wide one is used.
        assertEquals(List.of("Gem", "[gray]Hold the shift key"), tooltip("minecraft:gem"));
        // With shift held, the shift line shows and the K line stays hidden.
        Host.HELD.add(GLFW.GLFW_KEY_LEFT_SHIFT);
        assertEquals(List.of("Gem", "[red]Secret"), tooltip("minecraft:gem"));
        Host.HELD.clear();
        // With only K held, the keyed line shows, and no hint is added for the still-hidden shift
        // line.
        Host.HELD.add(GLFW.GLFW_KEY_K);
        assertEquals(List.of("Gem", "[blue]Keyed"), tooltip("minecraft:gem"));

        // After a reload without the file-wide hint, the keyed line shows its own hold text. The
        // plain shift line falls back to the default white hint.
        config(dir, "minecraft:gem:tooltip:blue:Keyed:holdkeytext:&bHold K:key.K", "minecraft:ore:tooltip:red:Secret:shift:true");
        // Reloading alone changes the tooltips; the mod is not restarted.
        TooltipConfig.loadOrCreate(dir);
        Host.HELD.clear();
        assertEquals(List.of("Gem", "[aqua]Hold K"), tooltip("minecraft:gem"));
        assertEquals(List.of("Ore", "[white]Hold SHIFT for more info."), tooltip("minecraft:ore"));
    }

    @Test
    void handlerPlacesIngredientsLastAndRepeatsNoLine() throws Throwable {
        // "Sweet" is both configured and already present as a plain line.
        config(dir, "minecraft:cake:tooltip:green:Ingredients: milk, sugar", "minecraft:cake:red:Sweet");
        TooltipConfig.loadOrCreate(dir);
        // Mutable, because the handler edits the list in place.
        List<Component> tip = new ArrayList<>(List.of(Component.literal("Cake"), Component.literal("Sweet"), Component.literal("Other")));
        // Registered under the cake id so the stack's id matches the configured key. The handler
        // is then called directly, not through the event bus.
        Item cake = ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft:cake"), new Item());
        ItemTooltipEvent event = new ItemTooltipEvent(new ItemStack(cake), tip);

        // The second pass on the same event must add nothing.
        new TooltipHandler().onItemTooltip(event);
        new TooltipHandler().onItemTooltip(event);

        // The plain "Sweet" is replaced by the configured red one rather than shown twice. The
        // ingredients line follows the other configured lines, and the unconfigured "Other" stays
        // last.
        assertEquals(List.of("Cake", "[red]Sweet", "[green]Ingredients: milk, sugar", "Other"), tip.stream().map(Host::render).toList());
    }
}
