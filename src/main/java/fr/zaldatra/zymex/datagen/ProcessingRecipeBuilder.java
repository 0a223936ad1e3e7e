package fr.zaldatra.zymex.datagen;

import fr.zaldatra.zymex.machine.recipe.ProcessingRecipe;

import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;

/**
 * Datagen builder for a processing recipe (Anaerobic Digester): one input with a count, digested
 * into a single result item. Built as a compacting recipe is, but 200 ticks by default, the same as
 * the recipe codec's.
 */
public class ProcessingRecipeBuilder extends CompactingRecipeBuilder {

    private ProcessingRecipeBuilder(RecipeCategory category, Ingredient input, int inputCount, ItemLike result) {
        // The trailing 1 is the result count, so every processing recipe yields exactly one item.
        super(category, input, inputCount, result, 1);
        // Set after the parent constructor so this default replaces any the parent set; a later
        // processingTime call still overrides it.
        processingTime(200);
    }

    /**
     * Shorthand overload with an input count of 1.
     */
    public static ProcessingRecipeBuilder processing(Ingredient input, RecipeCategory category, ItemLike result) {
        return new ProcessingRecipeBuilder(category, input, 1, result);
    }

    /**
     * The result count is always 1; for example 5 potatoes make one raw enzyme.
     */
    public static ProcessingRecipeBuilder processing(Ingredient input, int inputCount, RecipeCategory category, ItemLike result) {
        return new ProcessingRecipeBuilder(category, input, inputCount, result);
    }

    @Override
    protected Recipe<?> createRecipe(Ingredient input, int inputCount, ItemStackTemplate result, int processingTime) {
        // Only the recipe object differs from a compacting recipe; the parent collects the same
        // fields.
        return new ProcessingRecipe(input, inputCount, result, processingTime);
    }
}
