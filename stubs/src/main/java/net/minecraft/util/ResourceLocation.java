// Stand-in for the older game's resource id (not the game's code): func_110624_b is its namespace,
// func_110623_a its path.
package net.minecraft.util;

public class ResourceLocation extends net.minecraft.resources.ResourceLocation {

    public ResourceLocation(String id) {
        super(id);
    }

    public String func_110624_b() {
        return getNamespace();
    }

    public String func_110623_a() {
        return getPath();
    }
}
