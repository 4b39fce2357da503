// Stand-in for Forge's registries (not Forge's code): the game's own item registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {

    public static final Registry<Item> ITEMS = BuiltInRegistries.ITEM;

    private ForgeRegistries() {}
}
