/*
 * Tests the public TooltipCreatorAPI that other mods call. Lines added at run time reach the item
 * tooltip. Lookups by key, block and stack return the same RuleLine list. The API works on
 * TooltipConfig's rules, so apiRules loads the empty folder first to start from a known set.
 */
package com.calrenor.tooltipcreator.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calrenor.tooltipcreator.TooltipConfig;
import com.calrenor.tooltipcreator.TooltipCreatorMod;

import java.nio.file.Path;
import java.util.List;

import host.Host;
import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TooltipCreatorAPITest {

    @TempDir
    Path dir;

    @Test
    void addedLineReachesTheTooltip() throws Throwable {
        Host.start(TooltipCreatorMod.class.getName(), dir, "goldapi");

        // The line is added after start and still reaches the tooltip without a reload.
        TooltipCreatorAPI.add("minecraft:apple:tooltip:red:Crisp");

        assertEquals(List.of("Apple", "[red]Crisp"), Host.tooltip("minecraft:apple").stream().map(Host::render).toList());
    }

    @Test
    void apiRules() {
        TooltipConfig.loadOrCreate(dir);
        // The string form uses config-line syntax. The line without text and the one with a blank
        // colour are both dropped.
        TooltipCreatorAPI.add("mymod:gem:red:Plain: kept");
        TooltipCreatorAPI.add("mymod:gem:tooltip:blue:Keeps: colons");
        TooltipCreatorAPI.add("mymod:gem:red");
        TooltipCreatorAPI.add("mymod:gem: :Blank colour");
        // The argument form lowercases mod and item and takes the shift flag last. A ":shift:true"
        // suffix in the text is cut off and sets shift even when the flag is false.
        TooltipCreatorAPI.add("MyMod", "Gem", "green", "Arg: form", true);
        TooltipCreatorAPI.add("mymod", "gem", "yellow", "Suffix:shift:true", false);

        List<String> expected = List.of("§cPlain: kept|false", "§9Keeps: colons|false", "§aArg: form|true", "§eSuffix|true");
        // Keys are looked up in any case.
        assertEquals(expected, TooltipCreatorAPI.getLinesForKey("MYMOD:Gem").stream().map(l -> l.text + "|" + l.shift).toList());
        Block gem = new Block("mymod:gem");
        // A block and the stack of its item form resolve to the gem key; an unknown key gives an
        // empty list.
        assertEquals(TooltipCreatorAPI.getLinesForKey("mymod:gem"), TooltipCreatorAPI.getLinesForBlock(gem));
        assertEquals(TooltipCreatorAPI.getLinesForKey("mymod:gem"), TooltipCreatorAPI.getLinesForStack(new ItemStack(Item.getItemFromBlock(gem))));
        assertEquals(List.of(), TooltipCreatorAPI.getLinesForKey("mymod:none"));
    }
}
