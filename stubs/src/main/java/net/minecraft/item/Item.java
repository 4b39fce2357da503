// Stand-in for the older game's item (not the game's code).
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.util.ResourceLocation;

public class Item {

    public static final RegistryNamespaced itemRegistry = new RegistryNamespaced();

    private final ResourceLocation registryName;
    private final String unlocalizedName;

    /** An item registered under its id. */
    public Item(String id, String unlocalizedName) {
        // The game's Item constructor takes no arguments and registers nothing; this stub
        // self-registers.
        this.registryName = new ResourceLocation(id);
        this.unlocalizedName = unlocalizedName;
        itemRegistry.register(id, this);
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public String getUnlocalizedName() {
        return unlocalizedName;
    }

    public static Item getItemFromBlock(Block block) {
        return block == null ? null : block.item;
    }
}
