// Stand-in for the older game's resource id (not the game's code).
package net.minecraft.util;

public class ResourceLocation extends net.minecraft.resources.ResourceLocation {

    public ResourceLocation(String id) {
        super(id);
    }
}
