/*
 * Adds configured lines for an item directly below its name in the GatherComponents tooltip, keyed
 * by the item's lowercase registry name. Each tooltip element is an Either that is read and built
 * by reflection. Existing text elements whose unformatted text matches a configured line are
 * dropped, and the configured lines are then inserted as Either.left values. computeWanted picks
 * lines by Shift state and removes duplicates, and Wanted carries both the components and their
 * unformatted texts.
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
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class TooltipRH {

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onGather(RenderTooltipEvent.GatherComponents event) {
        if (event == null) return;

        ItemStack stack = event.getItemStack();
        if (stack == null || stack.isEmpty()) return;

        Item item = stack.getItem();
        String key = buildKey(item);
        if (key == null) return;

        Map<String, List<TooltipConfig.RuleLine>> rules = TooltipConfig.getRules();
        if (rules == null || rules.isEmpty()) return;

        List<TooltipConfig.RuleLine> lines = rules.get(key);
        if (lines == null || lines.isEmpty()) return;

        // The result is empty only when every rule entry is null; any non-null rule yields its
        // line or the Shift hint.
        Wanted wanted = computeWanted(lines);
        if (wanted.resolved.isEmpty()) return;

        List<?> raw = event.getTooltipElements();
        if (raw == null || raw.isEmpty()) return;

        // Elements are opaque Either instances; copy them, dropping lines that duplicate ours
        List<Object> out = new ArrayList<>(raw.size() + wanted.resolved.size());
        for (int i = 0; i < raw.size(); i++) {
            Object e = raw.get(i);

            // Right-side and unreadable elements give null and are kept unchanged. A Component
            // whose stripped text equals a configured line is dropped so it does not show twice.
            Object left = getEitherLeft(e);
            if (left instanceof Component c) {
                if (containsStripped(wanted.stripped, c.getString())) continue;
            }

            out.add(e);
        }

        // insert right after the item name
        int insertAt = 1;
        if (insertAt < 0) insertAt = 0;
        // If filtering emptied the list, the clamp puts the lines at index 0. Otherwise [name,
        // lore] with two lines becomes [name, line0, line1, lore].
        if (insertAt > out.size()) insertAt = out.size();

        for (int i = 0; i < wanted.resolved.size(); i++) {
            Object eitherLeft = makeEitherLeft(wanted.resolved.get(i));
            if (eitherLeft != null) out.add(insertAt + i, eitherLeft);
        }

        // The event's own list is refilled in place, and the cast lets the Either objects be added
        // to the wildcard-typed list.
        raw.clear();
        @SuppressWarnings("unchecked")
        List<Object> typed = (List<Object>) raw;
        typed.addAll(out);
    }

    /**
     * Rules are kept in order, and Shift-only rules appear only while Shift is held. If any exist
     * while Shift is up, the hint from getShiftHintLine(null) is added once. Duplicate stripped
     * texts keep the first line.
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
            if (containsStripped(stripped, s)) continue;

            resolved.add(Component.literal(r));
            stripped.add(s);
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

    /** Extract left() from Either via reflection. */
    private static Object getEitherLeft(Object eitherObj) {
        if (eitherObj == null) return null;
        try {
            // The method is looked up on the element's runtime class. Any exception, including an
            // access failure, yields null, so the element is kept without a dedupe check.
            Method left = eitherObj.getClass().getMethod("left");
            Object opt = left.invoke(eitherObj);
            if (!(opt instanceof Optional<?>)) return null;
            return ((Optional<?>) opt).orElse(null);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** Build Either.left(value) via reflection. Returns null if Either class isn't available. */
    private static Object makeEitherLeft(Object value) {
        // The Either class is resolved again on each call. Either.left is static, so it is invoked
        // with a null receiver, and any failure returns null so the line is skipped.
        Class<?> eitherClass = findEitherClass();
        if (eitherClass == null) return null;

        try {
            Method m = eitherClass.getMethod("left", Object.class);
            return m.invoke(null, value);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * The two names are tried in order and the first match wins. Catching Throwable also covers
     * class-loading errors.
     */
    private static Class<?> findEitherClass() {
        // Prefer net.minecraft.util.Either if it exists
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
     * Entries in the list are already unformatted, so only s is stripped before the exact linear
     * comparison. A null list or a null s means no match.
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

    private static String stripFormatting(String s) {
        // A null result is treated as empty text
        String out = ChatFormatting.stripFormatting(s);
        return out == null ? "" : out;
    }

    /**
     * For example, namespace "minecraft" and path "iron_sword" give "minecraft:iron_sword".
     * Unregistered items yield null and get no lines.
     */
    private static String buildKey(Item item) {
        ResourceLocation loc = ForgeRegistries.ITEMS.getKey(item);
        if (loc == null) return null;
        return (loc.getNamespace() + ":" + loc.getPath()).toLowerCase(Locale.ENGLISH);
    }

    /**
     * Index i in resolved and in stripped describes the same line.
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
