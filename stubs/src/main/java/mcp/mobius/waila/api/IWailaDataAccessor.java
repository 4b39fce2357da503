// Stand-in for Waila's view of the looked-at block (not Waila's code).
package mcp.mobius.waila.api;

import net.minecraft.item.ItemStack;

public interface IWailaDataAccessor {

    ItemStack getStack();
}
