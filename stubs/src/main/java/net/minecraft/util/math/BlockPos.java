// Stand-in for the older game's BlockPos type (not the game's code).
package net.minecraft.util.math;

public class BlockPos {
}
