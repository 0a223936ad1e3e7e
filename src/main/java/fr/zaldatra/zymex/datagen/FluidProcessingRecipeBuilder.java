/*
 * Builds a fluid processing recipe that turns an amount of a primary fluid, plus an optional
 * amount of a secondary fluid, into an amount of output fluid, along with an unlock advancement.
 * Fluids are wrapped in FluidRef values at construction or in withSecondaryFluid. save combines
 * them with the processing time into a FluidProcessingRecipe.
 */
package fr.zaldatra.zymex.datagen;

import fr.zaldatra.zymex.machine.recipe.FluidProcessingRecipe;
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
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.material.Fluid;

public class FluidProcessingRecipeBuilder implements RecipeBuilder {
    private final FluidRef primaryFluidInput;
    private final FluidRef fluidOutput;
    private final RecipeCategory category;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    /**
     * Empty unless withSecondaryFluid is called; a later call replaces the earlier fluid and
     * amount.
     */
    private Optional<FluidRef> secondaryFluidInput = Optional.empty();
    /**
     * 200 ticks unless processingTime overrides it.
     */
    private int processingTime = 200;
    @Nullable private String group;

    private FluidProcessingRecipeBuilder(RecipeCategory category, Fluid primaryFluid, int primaryAmountMb, Fluid resultFluid, int resultAmountMb) {
        this.category = category;
        this.primaryFluidInput = new FluidRef(primaryFluid, primaryAmountMb);
        this.fluidOutput = new FluidRef(resultFluid, resultAmountMb);
    }

    /**
     * Single factory: both the primary fluid and the result fluid take explicit amounts.
     */
    public static FluidProcessingRecipeBuilder fluidProcessing(Fluid primaryFluid, int primaryAmountMb, RecipeCategory category, Fluid resultFluid, int resultAmountMb) {
        return new FluidProcessingRecipeBuilder(category, primaryFluid, primaryAmountMb, resultFluid, resultAmountMb);
    }

    public FluidProcessingRecipeBuilder withSecondaryFluid(Fluid fluid, int amountMb) {
        this.secondaryFluidInput = Optional.of(new FluidRef(fluid, amountMb));
        return this;
    }

    public FluidProcessingRecipeBuilder processingTime(int ticks) {
        this.processingTime = ticks;
        return this;
    }

    @Override
    public FluidProcessingRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        this.criteria.put(name, criterion);
        return this;
    }

    @Override
    public FluidProcessingRecipeBuilder group(@Nullable String groupName) {
        this.group = groupName;
        return this;
    }

    /**
     * A fixed key shared by every builder of this type, so each saved recipe needs its own
     * explicit id.
     */
    public ResourceKey<Recipe<?>> defaultId() {
        return ResourceKey.create(Registries.RECIPE, Identifier.withDefaultNamespace("empty"));
    }

    public void save(RecipeOutput recipeOutput, ResourceKey<Recipe<?>> id) {
        // No unlockedBy criterion means no unlock path, so save throws before writing anything.
        if (this.criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
        // Any one criterion, including already having this recipe id, grants the advancement and
        // its recipe reward.
        var advancement = recipeOutput.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                .rewards(AdvancementRewards.Builder.recipe(id))
                .requirements(AdvancementRequirements.Strategy.OR);
        this.criteria.forEach(advancement::addCriterion);

        // The secondary fluid goes through as an Optional, which is empty when withSecondaryFluid
        // was never called.
        FluidProcessingRecipe recipe = new FluidProcessingRecipe(primaryFluidInput, secondaryFluidInput, fluidOutput, processingTime);

        // With category folder f and id path p, the advancement path is recipes/f/p.
        recipeOutput.accept(id, recipe, advancement.build(id.identifier().withPrefix("recipes/" + category.getFolderName() + "/")));
    }
}
