// Stand-in for the older game's NBTTagCompound type (not the game's code).
package net.minecraft.nbt;

public class NBTTagCompound {
}
