/*
 * Builds a fermentation recipe that combines a counted item ingredient with an amount of input
 * fluid, optionally plus an enzyme ingredient, to yield an amount of output fluid. The factories
 * fix the ingredient, both fluids and their amounts. withEnzyme, processingTime and unlockedBy
 * change the builder before save. save bundles the current values into a FermentationRecipe and
 * writes it with an unlock advancement.
 */
package fr.zaldatra.zymex.datagen;

import fr.zaldatra.zymex.machine.recipe.FermentationRecipe;
import fr.zaldatra.zymex.machine.recipe.FluidRef;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.criterion.RecipeUnlockedTrigger;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.recipes.RecipeBuilder;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.material.Fluid;

public class FermentationRecipeBuilder implements RecipeBuilder {
    private final Ingredient ingredient;
    private final int ingredientCount;
    private final FluidRef fluidInput;
    private final FluidRef fluidOutput;
    private final RecipeCategory category;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    /**
     * Empty until withEnzyme is called; the recipe receives it as an Optional either way.
     */
    private Optional<Ingredient> enzyme = Optional.empty();
    /**
     * Passed to the recipe even when enzyme is empty, and stays 1 in that case.
     */
    private int enzymeCount = 1;
    private int processingTime = 200;
    @Nullable private String group;

    private FermentationRecipeBuilder(RecipeCategory category, Ingredient ingredient, int ingredientCount, Fluid inputFluid, int inputFluidAmountMb, Fluid resultFluid, int resultAmountMb) {
        this.category = category;
        this.ingredient = ingredient;
        this.ingredientCount = ingredientCount;
        this.fluidInput = new FluidRef(inputFluid, inputFluidAmountMb);
        this.fluidOutput = new FluidRef(resultFluid, resultAmountMb);
    }

    /**
     * Defaults the item ingredient count to 1.
     */
    public static FermentationRecipeBuilder fermentation(Ingredient ingredient, Fluid inputFluid, int inputFluidAmountMb, RecipeCategory category, Fluid resultFluid, int resultAmountMb) {
        return new FermentationRecipeBuilder(category, ingredient, 1, inputFluid, inputFluidAmountMb, resultFluid, resultAmountMb);
    }

    public static FermentationRecipeBuilder fermentation(Ingredient ingredient, int ingredientCount, Fluid inputFluid, int inputFluidAmountMb, RecipeCategory category, Fluid resultFluid, int resultAmountMb) {
        return new FermentationRecipeBuilder(category, ingredient, ingredientCount, inputFluid, inputFluidAmountMb, resultFluid, resultAmountMb);
    }

    /**
     * A second call replaces the previous enzyme and count rather than adding another one.
     */
    public FermentationRecipeBuilder withEnzyme(Ingredient enzyme, int count) {
        this.enzyme = Optional.of(enzyme);
        this.enzymeCount = count;
        return this;
    }

    public FermentationRecipeBuilder processingTime(int ticks) {
        this.processingTime = ticks;
        return this;
    }

    @Override
    public FermentationRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        this.criteria.put(name, criterion);
        return this;
    }

    @Override
    public FermentationRecipeBuilder group(@Nullable String groupName) {
        this.group = groupName;
        return this;
    }

    /**
     * Returns one fixed key in the default namespace for every builder of this type, whatever its
     * fluids or ingredients, so distinct recipes need distinct ids given to save.
     */
    public ResourceKey<Recipe<?>> defaultId() {
        return ResourceKey.create(Registries.RECIPE, Identifier.withDefaultNamespace("empty"));
    }

    public void save(RecipeOutput recipeOutput, ResourceKey<Recipe<?>> id) {
        // Throws if there is no unlockedBy criterion, so no recipe is written without an unlock
        // path.
        if (this.criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
        // OR requirements mean one met criterion, such as already having the recipe, grants the
        // advancement.
        var advancement = recipeOutput.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                .rewards(AdvancementRewards.Builder.recipe(id))
                .requirements(AdvancementRequirements.Strategy.OR);
        this.criteria.forEach(advancement::addCriterion);

        // Argument order matters: ingredient, its count, input fluid, enzyme, enzyme count, output
        // fluid, then time.
        FermentationRecipe recipe = new FermentationRecipe(ingredient, ingredientCount, fluidInput, enzyme, enzymeCount, fluidOutput, processingTime);

        // Advancement path: recipes/<category folder>/<recipe id path>, in the recipe id's
        // namespace.
        recipeOutput.accept(id, recipe, advancement.build(id.identifier().withPrefix("recipes/" + category.getFolderName() + "/")));
    }
}
