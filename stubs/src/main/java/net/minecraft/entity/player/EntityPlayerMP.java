// Stand-in for the older game's EntityPlayerMP type (not the game's code).
package net.minecraft.entity.player;

public class EntityPlayerMP {
}
