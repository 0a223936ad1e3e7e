// Stand-in for the game's RecipeOutput: where recipe builders hand their recipe and its unlocking advancement.
package net.minecraft.data.recipes;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

public interface RecipeOutput {
    void accept(ResourceKey<Recipe<?>> id, Recipe<?> recipe, AdvancementHolder advancement);

    /** A new advancement builder whose parent is the root of the recipe advancements. */
    Advancement.Builder advancement();
}
