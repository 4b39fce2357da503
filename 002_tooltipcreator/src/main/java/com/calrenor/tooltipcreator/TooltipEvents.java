/*
 * Adds lines configured per item to that item's tooltip, directly below its name, keyed by the
 * item's lowercase registry name. The Either class is resolved once by reflection. When it is
 * found, onGather rewrites the GatherComponents element list and wraps each line as Either.left;
 * otherwise onItemTooltip rewrites the plain Component list. Both paths use getLines and
 * computeWanted, and both first drop existing text lines whose unformatted text equals a
 * configured line, so each line shows once. Each handler returns early on the opposite
 * EITHER_CLASS check, so only one of them acts in a run.
 */
package com.calrenor.tooltipcreator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Tooltip injector with two paths:
 *
 * 1) Preferred: RenderTooltipEvent.GatherComponents, whose elements are Either instances.
 *
 * 2) Fallback: ItemTooltipEvent, used only when no Either class can be found.
 *
 * Either is looked up and accessed via reflection, so both
 * net.minecraft.util.Either and com.mojang.datafixers.util.Either work.
 */
public final class TooltipEvents {

    // Detect once. If null, the GatherComponents path is skipped.
    private static final Class<?> EITHER_CLASS = findEitherClass();

    // --- Preferred path: GatherComponents ---
    // Priority LOWEST so lines from other mods are already present
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onGather(RenderTooltipEvent.GatherComponents event) {
        // EITHER_CLASS is fixed when the class loads, so for a whole run either this handler or
        // onItemTooltip does the work.
        if (EITHER_CLASS == null) {
            // fallback path (ItemTooltipEvent) handles it
            return;
        }

        ItemStack stack = event.getItemStack();
        if (stack == null || stack.isEmpty()) return;

        String key = buildKey(stack.getItem());
        if (key == null) return;

        List<TooltipConfig.RuleLine> lines = getLines(key);
        if (lines == null || lines.isEmpty()) return;

        // The result is empty only when every rule entry is null, because any non-null rule yields
        // either its own line or the Shift hint.
        Wanted wanted = computeWanted(lines);
        if (wanted.resolved.isEmpty()) return;

        List<?> raw = event.getTooltipElements();
        if (raw == null || raw.isEmpty()) return;

        List<Object> out = new ArrayList<>(raw.size() + wanted.resolved.size());
        for (int i = 0; i < raw.size(); i++) {
            Object e = raw.get(i);

            // dedupe by stripped visible text to prevent double rendering
            Object left = getEitherLeft(e);
            // Only left elements that hold a Component are compared. Right elements, and anything
            // that can't be read, give null and are kept. Example: an existing line "Heavy" is
            // dropped when a rule resolves to a coloured "Heavy", because both strip to "Heavy".
            if (left instanceof Component c) {
                String s = c.getString();
                if (containsStripped(wanted.stripped, s)) continue;
            }

            out.add(e);
        }

        // insert right after the item name
        int insertAt = 1;
        if (insertAt < 0) insertAt = 0;
        // If filtering removed every element, including the name, out is empty and the clamp sets
        // insertion to index 0. Otherwise [name, lore] with two lines becomes [name, line0, line1,
        // lore], and the lines keep their rule order.
        if (insertAt > out.size()) insertAt = out.size();

        boolean inserted = false;
        for (int i = 0; i < wanted.resolved.size(); i++) {
            Object eitherLeft = makeEitherLeft(wanted.resolved.get(i));
            if (eitherLeft == null) continue; // never add invalid elements
            out.add(insertAt + i, eitherLeft);
            inserted = true;
        }

        // If no line could be wrapped, the event list stays as it was, so matching lines are not
        // removed without their replacements.
        if (!inserted) return;

        // Write back in place
        @SuppressWarnings("unchecked")
        List<Object> target = (List<Object>) raw;
        // The unchecked cast lets Either objects be added to the wildcard-typed list, which is
        // then refilled in place.
        target.clear();
        target.addAll(out);
    }

    // --- Fallback: ItemTooltipEvent ---
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onItemTooltip(ItemTooltipEvent event) {
        // If Either exists, we assume Gather handles it (avoid duplicates).
        if (EITHER_CLASS != null) return;

        ItemStack stack = event.getItemStack();
        if (stack == null || stack.isEmpty()) return;

        String key = buildKey(stack.getItem());
        if (key == null) return;

        List<TooltipConfig.RuleLine> lines = getLines(key);
        if (lines == null || lines.isEmpty()) return;

        Wanted wanted = computeWanted(lines);
        if (wanted.resolved.isEmpty()) return;

        List<Component> tip = event.getToolTip();
        if (tip == null || tip.isEmpty()) return;

        List<Component> out = new ArrayList<>(tip.size() + wanted.resolved.size());
        for (int i = 0; i < tip.size(); i++) {
            Component c = tip.get(i);
            // Null entries are kept as they are. Any other line is dropped when its unformatted
            // text matches a configured line.
            if (c != null && containsStripped(wanted.stripped, c.getString())) continue;
            out.add(c);
        }

        // insert right after the item name
        int insertAt = 1;
        if (insertAt < 0) insertAt = 0;
        if (insertAt > out.size()) insertAt = out.size();

        for (int i = 0; i < wanted.resolved.size(); i++) {
            FormattedText ft = wanted.resolved.get(i);
            // computeWanted builds every resolved entry with Component.literal, so each one passes
            // this check and lands at insertAt + i.
            if (ft instanceof Component c) {
                out.add(insertAt + i, c);
            }
        }

        tip.clear();
        tip.addAll(out);
    }


    // ---------------- Shared helpers ----------------

    private static List<TooltipConfig.RuleLine> getLines(String key) {
        // Null means there are no rules at all or none for this key; callers treat it the same as
        // an empty list.
        Map<String, List<TooltipConfig.RuleLine>> rules = TooltipConfig.getRules();
        if (rules == null || rules.isEmpty()) return null;
        return rules.get(key);
    }

    /**
     * Builds the lines from the rules in their given order. Shift-only rules are included only
     * while Shift is held; if any exist while Shift is up, the line from getShiftHintLine(null) is
     * appended instead. Duplicates by unformatted text keep the first, so a red "Hot" followed by
     * a plain "Hot" gives one line.
     */
    private static Wanted computeWanted(List<TooltipConfig.RuleLine> lines) {
        boolean shiftDown = Screen.hasShiftDown();
        boolean hasShiftLines = false;

        List<FormattedText> resolved = new ArrayList<>();
        List<String> stripped = new ArrayList<>();

        for (int i = 0; i < lines.size(); i++) {
            TooltipConfig.RuleLine rule = lines.get(i);
            if (rule == null) continue;

            if (rule.shift) hasShiftLines = true;

            if (rule.shift && !shiftDown) continue;

            String r = TooltipConfig.resolveEffects(rule.text);
            String s = stripFormatting(r);

            if (!containsStripped(stripped, s)) {
                resolved.add(Component.literal(r));
                stripped.add(s);
            }
        }

        if (hasShiftLines && !shiftDown) {
            String r = TooltipConfig.getShiftHintLine(null);
            String s = stripFormatting(r);

            if (!containsStripped(stripped, s)) {
                resolved.add(Component.literal(r));
                stripped.add(s);
            }
        }

        return new Wanted(resolved, stripped);
    }

    /** Extract the left() value from an Either object via reflection; null if absent or not possible. */
    private static Object getEitherLeft(Object eitherObj) {
        if (eitherObj == null) return null;
        try {
            // Either's own public method, as the runtime class is a private subclass
            Method left = (EITHER_CLASS != null ? EITHER_CLASS : eitherObj.getClass()).getMethod("left");
            Object opt = left.invoke(eitherObj);
            if (!(opt instanceof Optional<?>)) return null;
            // Right-side elements return an empty Optional, which becomes null here; this is how
            // non-text elements skip the dedupe.
            return ((Optional<?>) opt).orElse(null);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** Create an Either.left(value) instance via reflection; returns null if not possible. */
    private static Object makeEitherLeft(Object value) {
        // Either.left is a static factory, so it is invoked with a null receiver. Any reflective
        // failure returns null, and the caller then skips that line.
        if (EITHER_CLASS == null) return null;
        try {
            Method m = EITHER_CLASS.getMethod("left", Object.class);
            return m.invoke(null, value);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * The two names are tried in order and the first match wins. Catching Throwable also covers
     * class-loading errors. A null result switches handling to the ItemTooltipEvent path.
     */
    private static Class<?> findEitherClass() {
        // Prefer net.minecraft.util.Either if present
        try {
            return Class.forName("net.minecraft.util.Either");
        } catch (Throwable ignored) {}

        // Otherwise DataFixerUpper's Either
        try {
            return Class.forName("com.mojang.datafixers.util.Either");
        } catch (Throwable ignored) {}

        return null;
    }

    /**
     * Entries in the list are already unformatted, so only s is stripped before an exact linear
     * match. A null list or a null s reports no match.
     */
    private static boolean containsStripped(List<String> stripped, String s) {
        if (stripped == null || s == null) return false;
        String ss = stripFormatting(s);
        for (int i = 0; i < stripped.size(); i++) {
            String x = stripped.get(i);
            if (ss.equals(x)) return true;
        }
        return false;
    }

    /**
     * A null input or a null result maps to empty text, so comparisons get a string instead of
     * null.
     */
    private static String stripFormatting(String s) {
        if (s == null) return "";
        String out = ChatFormatting.stripFormatting(s);
        return out == null ? "" : out;
    }

    /**
     * For example, namespace "minecraft" and path "iron_sword" give "minecraft:iron_sword". An
     * unregistered item yields null and gets no lines.
     */
    private static String buildKey(Item item) {
        ResourceLocation loc = ForgeRegistries.ITEMS.getKey(item);
        if (loc == null) return null;
        return (loc.getNamespace() + ":" + loc.getPath()).toLowerCase(Locale.ENGLISH);
    }

    /**
     * Index i in resolved and in stripped describes the same line: the component to insert and its
     * unformatted text.
     */
    private static final class Wanted {
        final List<FormattedText> resolved;
        final List<String> stripped;

        Wanted(List<FormattedText> resolved, List<String> stripped) {
            this.resolved = resolved;
            this.stripped = stripped;
        }
    }
}
