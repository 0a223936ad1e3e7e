/*
 * Builds a decantation recipe that consumes a fixed amount of one fluid and yields an item stack,
 * along with its unlock advancement. The fluid input and the output stack are fixed in the
 * constructor. processingTime and unlockedBy tune the rest before save assembles the recipe.
 */
package fr.zaldatra.zymex.datagen;

import fr.zaldatra.zymex.machine.recipe.DecantationRecipe;
import fr.zaldatra.zymex.machine.recipe.FluidRef;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.criterion.RecipeUnlockedTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.recipes.RecipeBuilder;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluid;

public class DecantationRecipeBuilder implements RecipeBuilder {
    private final FluidRef fluidInput;
    /**
     * Kept alongside output so that defaultId can name the recipe after the result item.
     */
    private final Item result;
    private final ItemStackTemplate output;
    private final RecipeCategory category;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    /**
     * Defaults to 200 ticks.
     */
    private int processingTime = 200;
    @Nullable private String group;

    /**
     * Wraps the fluid and its amount in a FluidRef, and the result in an ItemStackTemplate, once
     * here, so save reuses the same objects.
     */
    private DecantationRecipeBuilder(RecipeCategory category, Fluid inputFluid, int inputAmountMb, ItemLike result, int resultCount) {
        this.category = category;
        this.fluidInput = new FluidRef(inputFluid, inputAmountMb);
        this.result = result.asItem();
        this.output = new ItemStackTemplate(this.result, resultCount);
    }

    /**
     * Single-item result; resultCount defaults to 1.
     */
    public static DecantationRecipeBuilder decantation(Fluid inputFluid, int inputAmountMb, RecipeCategory category, ItemLike result) {
        return new DecantationRecipeBuilder(category, inputFluid, inputAmountMb, result, 1);
    }

    public static DecantationRecipeBuilder decantation(Fluid inputFluid, int inputAmountMb, RecipeCategory category, ItemLike result, int resultCount) {
        return new DecantationRecipeBuilder(category, inputFluid, inputAmountMb, result, resultCount);
    }

    public DecantationRecipeBuilder processingTime(int ticks) {
        this.processingTime = ticks;
        return this;
    }

    @Override
    public DecantationRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        this.criteria.put(name, criterion);
        return this;
    }

    @Override
    public DecantationRecipeBuilder group(@Nullable String groupName) {
        this.group = groupName;
        return this;
    }

    /**
     * Two builders with the same result item produce the same default id.
     */
    public ResourceKey<Recipe<?>> defaultId() {
        return ResourceKey.create(Registries.RECIPE, BuiltInRegistries.ITEM.getKey(this.result));
    }

    public void save(RecipeOutput recipeOutput, ResourceKey<Recipe<?>> id) {
        // save refuses to emit a recipe that has no unlockedBy criterion and throws instead.
        if (this.criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
        // Any one criterion, including holding this recipe, unlocks the advancement, which rewards
        // the recipe.
        var advancement = recipeOutput.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                .rewards(AdvancementRewards.Builder.recipe(id))
                .requirements(AdvancementRequirements.Strategy.OR);
        this.criteria.forEach(advancement::addCriterion);

        // Processing time is read here, so the last processingTime call before save wins.
        DecantationRecipe recipe = new DecantationRecipe(fluidInput, output, processingTime);

        // For category folder f and recipe path p, the advancement path becomes recipes/f/p.
        recipeOutput.accept(id, recipe, advancement.build(id.identifier().withPrefix("recipes/" + category.getFolderName() + "/")));
    }
}
