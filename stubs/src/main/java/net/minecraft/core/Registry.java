// Stand-in for the game's registry (not the game's code): maps each value to its id and back.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {

    private final Map<String, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    public T register(ResourceLocation id, T value) {
        byId.put(id.toString(), value);
        ids.put(value, id);
        return value;
    }

    /** The value registered under the id, or null. */
    public T get(ResourceLocation id) {
        return byId.get(id.toString());
    }

    public ResourceLocation getKey(T value) {
        return ids.get(value);
    }
}
