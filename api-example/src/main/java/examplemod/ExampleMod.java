/*
 * Adds three lines for one gem key, in both the string and argument forms. It then looks them up
 * by a mixed-case key, by item, by stack and by block, printing each list. A key with no lines
 * prints an empty list.
 */
package examplemod;

import com.calrenor.tooltipcreator.TooltipConfig;
import com.calrenor.tooltipcreator.api.TooltipCreatorAPI;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Another mod calling Tooltip Creator's API: it adds lines at run time, then reads them back.
 */
public final class ExampleMod {

    public static void main(String[] args) {
        TooltipCreatorAPI.add("examplemod:gem:red:Made by the example mod");
        TooltipCreatorAPI.add("examplemod:gem:tooltip:gold+bold:Shiny");
        // Argument form: mod, item, colour, text and the shift flag, which marks this line as a
        // shift line.
        TooltipCreatorAPI.add("examplemod", "gem", "aqua", "Note: cut with care", true);

        Block gem = new Block("examplemod:gem");
        // The block's item form lets the item and stack lookups reach the same key as the block.
        Item item = Item.getItemFromBlock(gem);
        print("key ExampleMod:GEM", TooltipCreatorAPI.getLinesForKey("ExampleMod:GEM"));
        print("item", TooltipCreatorAPI.getLinesForItem(item));
        print("stack", TooltipCreatorAPI.getLinesForStack(new ItemStack(item)));
        print("block", TooltipCreatorAPI.getLinesForBlock(gem));
        print("key examplemod:unknown", TooltipCreatorAPI.getLinesForKey("examplemod:unknown"));
    }

    private static void print(String what, List<TooltipConfig.RuleLine> lines) {
        // Prints each line's text with its codes, marking shift lines with " (shift)".
        System.out.println(what + ": " + lines.stream().map(l -> l.text + (l.shift ? " (shift)" : "")).toList());
    }
}
