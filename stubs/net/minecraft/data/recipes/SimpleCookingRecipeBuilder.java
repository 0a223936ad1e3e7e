// Stand-in for the game's SimpleCookingRecipeBuilder: builds a furnace-type recipe (smelting, blasting).
package net.minecraft.data.recipes;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;

public class SimpleCookingRecipeBuilder extends UnlockedRecipeBuilder<SimpleCookingRecipeBuilder> {
    private final CookingBookCategory bookCategory;
    private final Ingredient ingredient;
    private final float experience;
    private final int cookingTime;
    private final AbstractCookingRecipe.Factory<?> factory;

    private SimpleCookingRecipeBuilder(RecipeCategory category, CookingBookCategory bookCategory, ItemLike result, Ingredient ingredient,
                                       float experience, int cookingTime, AbstractCookingRecipe.Factory<?> factory) {
        super(category, result, 1);
        this.bookCategory = bookCategory;
        this.ingredient = ingredient;
        this.experience = experience;
        this.cookingTime = cookingTime;
        this.factory = factory;
    }

    public static SimpleCookingRecipeBuilder generic(Ingredient ingredient, RecipeCategory category, CookingBookCategory bookCategory, ItemLike result,
                                                     float experience, int cookingTime, AbstractCookingRecipe.Factory<?> factory) {
        return new SimpleCookingRecipeBuilder(category, bookCategory, result, ingredient, experience, cookingTime, factory);
    }

    @Override
    public void save(RecipeOutput output, ResourceKey<Recipe<?>> id) {
        Recipe<?> recipe = factory.create(groupOrEmpty(), bookCategory, ingredient, new ItemStackTemplate(result, count), experience, cookingTime);
        output.accept(id, recipe, advancement(output, id));
    }
}
