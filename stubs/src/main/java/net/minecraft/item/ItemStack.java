// Stand-in for the older game's item stack (not the game's code).
package net.minecraft.item;

public class ItemStack {

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }
}
