// The host example: a stand-in for the game (not the game's code). It starts one mod the way its
// loader does, then shows the tooltip of each item id.
// Usage: <start class> <config folder> [--mods id,id] <item id>...
package host;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class Host {

    /** The ids of the loaded mods, which the loaders' mod lists answer from. */
    public static final Set<String> MODS = new HashSet<>();

    /** The loaders' config folder. */
    public static Path configDir;

    private Host() {}

    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("usage: <start class> <config folder> [--mods id,id] <item id>...");
            System.exit(2);
        }
        List<String> mods = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (int i = 2; i < args.length; i++) {
            if (args[i].equals("--mods") && i + 1 < args.length) mods.addAll(Arrays.asList(args[++i].split(",")));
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
        }
    }

    /** Starts the mod class the way its loader does; what the start throws is thrown on. */
    public static Object start(String className, Path dir, String... mods) throws Throwable {
        configDir = dir;
        MODS.clear();
        MODS.addAll(Arrays.asList(mods));
        Class<?> cls = Class.forName(className);
        try {
            // NeoForge: the constructor taking the mod bus, then common setup on that bus.
            IEventBus modBus = BusBuilder.builder().build();
            Object mod = cls.getConstructor(IEventBus.class).newInstance(modBus);
            modBus.post(new FMLCommonSetupEvent());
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
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(item), tip));
        return tip;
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
