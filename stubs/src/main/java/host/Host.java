// The host example: a stand-in for the game (not the game's code). It starts one mod the way its
// loader does, hands Waila the messages sent to it, then shows the tooltip of each item id and,
// where Waila has a body provider, Waila's body for the id as a block.
// Usage: <start class> <config folder> [--mods id,id] [--hold KEY,KEY] <item id>...
package host;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import cpw.mods.fml.common.event.FMLInterModComms;
import mcp.mobius.waila.Waila;
import net.minecraft.ChatFormatting;
import net.minecraft.block.Block;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.lwjgl.glfw.GLFW;

public final class Host {

    /** The ids of the loaded mods, which the loaders' mod lists answer from. */
    public static final Set<String> MODS = new HashSet<>();

    /** The GLFW codes of the keys held down. */
    public static final Set<Integer> HELD = new HashSet<>();

    /** The loaders' config folder. */
    public static Path configDir;

    private Host() {}

    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("usage: <start class> <config folder> [--mods id,id] [--hold KEY,KEY] <item id>...");
            System.exit(2);
        }
        List<String> mods = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (int i = 2; i < args.length; i++) {
            if (args[i].equals("--mods") && i + 1 < args.length) mods.addAll(Arrays.asList(args[++i].split(",")));
            else if (args[i].equals("--hold") && i + 1 < args.length) for (String k : args[++i].split(",")) HELD.add(key(k));
            else ids.add(args[i]);
        }
        try {
            start(args[0], Path.of(args[1]), mods.toArray(new String[0]));
        } catch (Throwable e) {
            System.err.println("Start failed: " + e.getMessage());
            System.exit(1);
        }
        for (String id : ids) {
            System.out.println(id);
            for (Component line : tooltip(id)) System.out.println("  " + render(line).replace("\n", "\n  "));
            List<String> body = waila(id);
            if (body == null) continue;
            System.out.println("  Waila:");
            for (String line : body) System.out.println("    " + render(Component.literal(line)));
        }
    }

    /** Starts the mod class the way its loader does; what the start throws is thrown on. */
    public static Object start(String className, Path dir, String... mods) throws Throwable {
        configDir = dir;
        MODS.clear();
        MODS.addAll(Arrays.asList(mods));
        Class<?> cls = Class.forName(className);
        try {
            for (Constructor<?> c : cls.getConstructors()) {
                if (c.getParameterCount() != 1 || c.getParameterTypes()[0] != IEventBus.class) continue;
                // NeoForge: the constructor taking the mod bus, then common setup on that bus.
                IEventBus modBus = BusBuilder.builder().build();
                Object mod = c.newInstance(modBus);
                modBus.post(new FMLCommonSetupEvent());
                return mod;
            }
            // Forge: the no-argument constructor. FML then calls the event handlers, pre-init first.
            Object mod = cls.getConstructor().newInstance();
            File folder = dir.toFile();
            Object[] events = { new FMLPreInitializationEvent(folder), new cpw.mods.fml.common.event.FMLPreInitializationEvent(folder),
                    new FMLInitializationEvent(), new cpw.mods.fml.common.event.FMLInitializationEvent() };
            for (Object event : events) {
                for (Method m : cls.getMethods()) {
                    boolean handler = m.isAnnotationPresent(Mod.EventHandler.class) || m.isAnnotationPresent(cpw.mods.fml.common.Mod.EventHandler.class);
                    if (handler && m.getParameterTypes()[0] == event.getClass()) m.invoke(mod, event);
                }
            }
            for (FMLInterModComms.IMCMessage m : FMLInterModComms.SENT) {
                if (m.modId().equals("Waila")) Waila.INSTANCE.handleIMC(m.key(), m.value());
            }
            FMLInterModComms.SENT.clear();
            return mod;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Posts the tooltip event for the item id; the tooltip starts with the item's name. */
    public static List<Component> tooltip(String id) {
        ResourceLocation rl = new ResourceLocation(id);
        Item item = BuiltInRegistries.ITEM.get(rl);
        if (item == null) item = BuiltInRegistries.ITEM.register(rl, new Item());
        List<Component> tip = new ArrayList<>();
        StringBuilder name = new StringBuilder();
        for (String word : rl.getPath().split("_")) {
            if (word.isEmpty()) continue;
            name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        tip.add(Component.literal(name.toString()));
        ItemStack stack = new ItemStack(item);
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, tip));
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(stack, tip));
        return tip;
    }

    /** Waila's body for the id as a block, or null when Waila has no body provider. */
    public static List<String> waila(String id) {
        return Waila.INSTANCE.body(new net.minecraft.item.ItemStack(net.minecraft.item.Item.getItemFromBlock(new Block(id))));
    }

    /** A key's GLFW code from its name: a letter or digit, F1 to F25, LEFT_SHIFT or RIGHT_SHIFT. */
    static int key(String name) {
        String n = name.trim().toUpperCase(Locale.ROOT);
        // GLFW's codes of letters and digits are their ASCII codes.
        if (n.length() == 1) return n.charAt(0);
        if (n.matches("F\\d+")) return GLFW.GLFW_KEY_F1 + Integer.parseInt(n.substring(1)) - 1;
        if (n.equals("LEFT_SHIFT")) return GLFW.GLFW_KEY_LEFT_SHIFT;
        if (n.equals("RIGHT_SHIFT")) return GLFW.GLFW_KEY_RIGHT_SHIFT;
        throw new IllegalArgumentException("Unknown key: " + name);
    }

    /** A line as drawn: each run of text after the style it is drawn in, as [gold bold]. */
    public static String render(Component line) {
        StringBuilder out = new StringBuilder();
        render(line, Style.EMPTY, out);
        return out.toString();
    }

    private static Style render(Component c, Style shown, StringBuilder out) {
        Style style = c.getStyle();
        String s = c.getContents();
        for (int i = 0; i < s.length(); i++) {
            ChatFormatting f = s.charAt(i) == '§' && i + 1 < s.length() ? ChatFormatting.getByCode(s.charAt(i + 1)) : null;
            if (f != null) {
                style = style.applyLegacyFormat(f);
                i++;
                continue;
            }
            if (!style.equals(shown)) out.append('[').append(style).append(']');
            shown = style;
            out.append(s.charAt(i));
        }
        for (Component sibling : c.getSiblings()) shown = render(sibling, shown, out);
        return shown;
    }
}
