// Stand-in for the game's item (not the game's code): an item is known by the registry it is in.
package net.minecraft.world.item;

public class Item {
}
