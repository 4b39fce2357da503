// Stand-in for the older game's named registry (not the game's code); func_148750_c is the name a
// value is registered under.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

public class RegistryNamespaced {

    private final Map<Object, String> names = new HashMap<>();

    public void register(String name, Object value) {
        names.put(value, name);
    }

    public String func_148750_c(Object value) {
        return names.get(value);
    }
}
