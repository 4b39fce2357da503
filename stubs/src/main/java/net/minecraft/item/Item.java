// Stand-in for the older game's item (not the game's code). Its members carry the names that the
// older game's callers use: field_150901_e is the item registry, func_77658_a the unlocalized
// name, func_150898_a the item form of a block.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.util.ResourceLocation;

public class Item {

    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced();

    private final ResourceLocation registryName;
    private final String unlocalizedName;

    /** An item registered under its id. */
    public Item(String id, String unlocalizedName) {
        this.registryName = new ResourceLocation(id);
        this.unlocalizedName = unlocalizedName;
        field_150901_e.register(id, this);
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public String func_77658_a() {
        return unlocalizedName;
    }

    public static Item func_150898_a(Block block) {
        return block == null ? null : block.item;
    }
}
