/*
 * Supplies the shared contract for Zymex machine recipes over a single item input. It adds an
 * input count, an item output and a processing time, and defaults that keep these recipes out of
 * recipe-book placement and notifications and under the Zymex category.
 */
package fr.zaldatra.zymex.machine.recipe;

import fr.zaldatra.zymex.registry.ModRecipes;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.SingleRecipeInput;

public interface IZymexRecipe extends Recipe<SingleRecipeInput> {

    int getInputCount();

    ItemStack getOutput();

    int getProcessingTime();

    @Override
    default PlacementInfo placementInfo() {
        return PlacementInfo.NOT_PLACEABLE;
    }

    @Override
    default boolean showNotification() {
        return false;
    }

    @Override
    default String group() {
        return "";
    }

    @Override
    default RecipeBookCategory recipeBookCategory() {
        return ModRecipes.ZYMEX_CATEGORY.get();
    }
}
