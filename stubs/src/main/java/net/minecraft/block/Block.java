// Stand-in for the older game's block (not the game's code).
package net.minecraft.block;

import net.minecraft.item.Item;

public class Block {

    /** The block's item form: registered under the block's id, unlocalized name "tile." + path. */
    public final Item item;

    public Block(String id) {
        this.item = new Item(id, "tile." + id.substring(id.indexOf(':') + 1));
    }
}
