// Stand-in for the game's SmeltingRecipe: a smelting recipe, loaded from data/*/recipe with type minecraft:smelting.
package net.minecraft.world.item.crafting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStackTemplate;

public class SmeltingRecipe extends AbstractCookingRecipe {
    public static final RecipeSerializer<SmeltingRecipe> SERIALIZER = BuiltInRegistries.RECIPE_SERIALIZER.register(
            Identifier.withDefaultNamespace("smelting"), serializer(SmeltingRecipe::new, 200));

    public SmeltingRecipe(String group, CookingBookCategory category, Ingredient input, ItemStackTemplate result, float experience, int cookingTime) {
        super(group, category, input, result, experience, cookingTime);
    }

    @Override
    public RecipeSerializer<SmeltingRecipe> getSerializer() {
        return SERIALIZER;
    }

    @Override
    public RecipeType<SmeltingRecipe> getType() {
        return RecipeType.SMELTING;
    }
}
