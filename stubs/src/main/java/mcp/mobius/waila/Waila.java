// Stand-in for Waila (not Waila's code): its registrar and config, the IMC messages it takes, and
// the body of its tooltip for the block looked at.
package mcp.mobius.waila;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mcp.mobius.waila.api.IWailaConfigHandler;
import mcp.mobius.waila.api.IWailaDataAccessor;
import mcp.mobius.waila.api.IWailaDataProvider;
import mcp.mobius.waila.api.IWailaRegistrar;
import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

public final class Waila implements IWailaRegistrar, IWailaConfigHandler {

    public static final Waila INSTANCE = new Waila();

    private record Registration(IWailaDataProvider provider, Class<?> target) {}

    private final Map<String, Boolean> config = new HashMap<>();
    private final List<Registration> bodyProviders = new ArrayList<>();
    private final List<Registration> stackProviders = new ArrayList<>();
    private final List<Registration> nbtProviders = new ArrayList<>();

    private Waila() {}

    @Override
    public void addConfig(String modName, String key) {
        config.put(key, true);
    }

    /** The player's switch for an option in Waila's menu. */
    public void setConfig(String key, boolean value) {
        config.put(key, value);
    }

    @Override
    public boolean getConfig(String key) {
        return config.getOrDefault(key, false);
    }

    @Override
    public void registerBodyProvider(IWailaDataProvider provider, Class<?> block) {
        bodyProviders.add(new Registration(provider, block));
    }

    @Override
    public void registerStackProvider(IWailaDataProvider provider, Class<?> block) {
        stackProviders.add(new Registration(provider, block));
    }

    @Override
    public void registerNBTProvider(IWailaDataProvider provider, Class<?> block) {
        nbtProviders.add(new Registration(provider, block));
    }

    /** An IMC message: "register" names a static method, "package.Class.method", taking the registrar. */
    public void handleIMC(String key, String value) throws ReflectiveOperationException {
        if (!key.equals("register")) return;
        int dot = value.lastIndexOf('.');
        try {
            Class.forName(value.substring(0, dot)).getMethod(value.substring(dot + 1), IWailaRegistrar.class).invoke(null, this);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    /**
     * The body for a block whose item form is the stack: the stack providers may change the stack,
     * then each body provider adds to the lines in turn. Null when no body provider is registered.
     */
    public List<String> body(ItemStack stack) {
        IWailaDataAccessor accessor = () -> stack;
        ItemStack shown = stack;
        for (Registration r : stackProviders) {
            ItemStack s = r.target().isAssignableFrom(Block.class) ? r.provider().getWailaStack(accessor, this) : null;
            if (s != null) shown = s;
        }
        List<String> tip = null;
        for (Registration r : bodyProviders) {
            if (r.target().isAssignableFrom(Block.class)) tip = r.provider().getWailaBody(shown, tip == null ? new ArrayList<>() : tip, accessor, this);
        }
        return tip;
    }
}
