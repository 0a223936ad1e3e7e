// Stand-in for the game's FuelValues: how long each furnace fuel burns, in ticks (the vanilla values of the items here).
package net.minecraft.world.level.block.entity;

import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class FuelValues {
    /**
     * Only these five are fuel here; the game has many.
     */
    private final Map<Item, Integer> burnTimes = Map.of(
            Items.COAL, 1600,
            Items.CHARCOAL, 1600,
            Items.OAK_PLANKS, 300,
            Items.STICK, 100,
            Items.LAVA_BUCKET, 20000);

    public boolean isFuel(ItemStack stack) {
        return burnTimes.containsKey(stack.getItem());
    }

    public int burnDuration(ItemStack stack) {
        return burnTimes.getOrDefault(stack.getItem(), 0);
    }
}
