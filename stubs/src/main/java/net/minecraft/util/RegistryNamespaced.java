// Stand-in for the older game's named registry (not the game's code).
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

public class RegistryNamespaced {

    private final Map<Object, String> names = new HashMap<>();

    public void register(String name, Object value) {
        names.put(value, name);
    }

    public String getNameForObject(Object value) {
        return names.get(value);
    }
}
