// Stand-in for the older game's World type (not the game's code).
package net.minecraft.world;

public class World {
}
