// Stand-in for the game's Recipe: matches an input, makes a result, and names its type and serializer.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    boolean matches(T input, Level level);

    ItemStack assemble(T input);

    RecipeSerializer<? extends Recipe<T>> getSerializer();

    RecipeType<? extends Recipe<T>> getType();

    PlacementInfo placementInfo();

    default boolean showNotification() {
        return true;
    }

    default String group() {
        return "";
    }

    RecipeBookCategory recipeBookCategory();
}
