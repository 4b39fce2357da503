// Stand-in for the older game's item stack (not the game's code); func_77973_b is its item.
package net.minecraft.item;

public class ItemStack {

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item func_77973_b() {
        return item;
    }
}
