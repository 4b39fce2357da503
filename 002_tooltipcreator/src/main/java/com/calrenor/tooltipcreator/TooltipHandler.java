/*
 * Handles each item tooltip event by looking up rule lines under the item's lowercase registry id.
 * It turns the active lines into components and sorts them into ingredient-header lines and the
 * rest. Any existing tooltip lines whose plain text equals one of these are removed first. The
 * non-ingredient lines, then the ingredient lines, are inserted just below the first tooltip line.
 */
package com.calrenor.tooltipcreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class TooltipHandler {

    /**
     * Lowest priority means listeners with higher priority have already added their lines, so
     * those lines can be matched and deduplicated.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onItemTooltip(ItemTooltipEvent event) {
        if (event == null) return;

        ItemStack stack = event.getItemStack();
        if (stack == null) return;

        List<Component> tip = event.getToolTip();
        if (tip == null || tip.isEmpty()) return;

        Map<String, List<TooltipConfig.RuleLine>> rules = TooltipConfig.getRules();
        if (rules == null || rules.isEmpty()) return;

        Item item = stack.getItem();
        if (item == null) return;

        String key = keyFromRegistry(item);
        if (key == null) return;

        List<TooltipConfig.RuleLine> lines = rules.get(key);
        if (lines == null || lines.isEmpty()) return;

        // Worked out once over all lines; only decides whether the hold-key hint is added.
        boolean anyDown = TooltipConfig.anyTriggerDown(lines);
        boolean hasShiftLines = false;

        List<Component> nonIngredient = new ArrayList<>();
        List<Component> ingredient = new ArrayList<>();

        for (int i = 0; i < lines.size(); i++) {
            TooltipConfig.RuleLine rl = lines.get(i);
            if (rl == null) continue;

            // Set before the skip below, so a line whose trigger is up still makes the hint
            // possible.
            if (rl.shift) hasShiftLines = true;
            if (rl.shift && !TooltipConfig.isTriggerDown(rl)) continue;

            String resolved = TooltipConfig.resolveEffects(rl.text);
            Component c = TooltipConfig.legacyToComponent(resolved);
            if (c == null) continue;

            // Both the plain component text and the resolved legacy string are checked, so a
            // header counts whichever form carries the prefix.
            if (isIngredientHeaderText(c.getString()) || isIngredientHeaderText(resolved)) {
                ingredient.add(c);
            } else {
                nonIngredient.add(c);
            }
        }

        // Example: one shift line and no trigger held gives a skipped line, and the hint is added
        // in its place.
        if (hasShiftLines && !anyDown) {
            String hint = TooltipConfig.getShiftHintLine(key);
            hint = TooltipConfig.resolveEffects(hint);

            Component c = TooltipConfig.legacyToComponent(hint);
            if (c != null) nonIngredient.add(c);
        }

        if (nonIngredient.isEmpty() && ingredient.isEmpty()) return;

        // Matching lines already in the tooltip are dropped, so each appears once, at the new
        // position.
        removeAllByString(tip, nonIngredient);
        removeAllByString(tip, ingredient);

        // Insert right below the item name line
        int insertAt = 1;
        // Removal can empty the tooltip (say, the name line's text matched a rule line), and then
        // insertion starts at 0.
        if (insertAt > tip.size()) insertAt = tip.size();

        insertAt = insertAll(tip, nonIngredient, insertAt);
        insertAt = insertAll(tip, ingredient, insertAt);
    }

    /**
     * Case-insensitive prefix match after trimming. For example, "  Ingredients: flour" becomes
     * "ingredients: flour" and matches.
     */
    private static boolean isIngredientHeaderText(String text) {
        if (text == null) return false;
        String s = text.trim().toLowerCase(Locale.ENGLISH);
        if (s.isEmpty()) return false;
        return s.startsWith("ingredients")
                || s.startsWith("ingrediens")
                || s.startsWith("ingredient");
    }

    /**
     * Returns the index after the last inserted component so calls can chain. Null entries are
     * skipped without advancing.
     */
    private static int insertAll(List<Component> tip, List<Component> toAdd, int insertAt) {
        if (toAdd == null || toAdd.isEmpty()) return insertAt;
        if (insertAt < 0) insertAt = 0;
        if (insertAt > tip.size()) insertAt = tip.size();

        for (int i = 0; i < toAdd.size(); i++) {
            Component c = toAdd.get(i);
            if (c == null) continue;
            tip.add(insertAt, c);
            insertAt++;
        }

        return insertAt;
    }

    private static void removeAllByString(List<Component> tip, List<Component> candidates) {
        if (tip == null || candidates == null || candidates.isEmpty()) return;

        // Runs backwards so that removing index i never shifts entries not yet visited. The break
        // removes each existing line at most once.
        for (int i = tip.size() - 1; i >= 0; i--) {
            Component existing = tip.get(i);
            if (existing == null) continue;

            String es = existing.getString();

            for (int j = 0; j < candidates.size(); j++) {
                Component cand = candidates.get(j);
                if (cand == null) continue;

                if (es.equals(cand.getString())) {
                    tip.remove(i);
                    break;
                }
            }
        }
    }

    private static String keyFromRegistry(Item item) {
        // Null for an unregistered item, which makes the handler add nothing.
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(item);
        if (rl == null) return null;
        return (rl.getNamespace() + ":" + rl.getPath()).toLowerCase(Locale.ENGLISH);
    }
}
