// Stand-in for Forge's tooltip render events (not Forge's code). The host example does not post
// them.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class RenderTooltipEvent {

    public static class GatherComponents extends RenderTooltipEvent {

        private final ItemStack stack;
        private final List<Object> elements;

        public GatherComponents(ItemStack stack, List<Object> elements) {
            this.stack = stack;
            this.elements = elements;
        }

        public ItemStack getItemStack() {
            return stack;
        }

        public List<Object> getTooltipElements() {
            return elements;
        }
    }
}
