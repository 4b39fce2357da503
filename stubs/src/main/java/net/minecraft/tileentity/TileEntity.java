// Stand-in for the older game's TileEntity type (not the game's code).
package net.minecraft.tileentity;

public class TileEntity {
}
