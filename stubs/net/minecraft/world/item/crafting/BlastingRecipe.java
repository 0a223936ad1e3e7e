// Stand-in for the game's BlastingRecipe: a blasting recipe, loaded from data/*/recipe with type minecraft:blasting.
package net.minecraft.world.item.crafting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStackTemplate;

public class BlastingRecipe extends AbstractCookingRecipe {
    public static final RecipeSerializer<BlastingRecipe> SERIALIZER = BuiltInRegistries.RECIPE_SERIALIZER.register(
            Identifier.withDefaultNamespace("blasting"), serializer(BlastingRecipe::new, 100));

    public BlastingRecipe(String group, CookingBookCategory category, Ingredient input, ItemStackTemplate result, float experience, int cookingTime) {
        super(group, category, input, result, experience, cookingTime);
    }

    @Override
    public RecipeSerializer<BlastingRecipe> getSerializer() {
        return SERIALIZER;
    }

    @Override
    public RecipeType<BlastingRecipe> getType() {
        return RecipeType.BLASTING;
    }
}
