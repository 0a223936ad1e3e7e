/*
 * Collects the parts of one purification recipe through a static factory and chained setters, then
 * save turns them into a PurificationRecipe plus its unlock advancement and hands both to the
 * recipe output. The item input, fluid reference, result and category are fixed at construction,
 * while processing time and unlock criteria can still change until save runs. At least one
 * unlockedBy call must come before save, or save throws.
 */
package fr.zaldatra.zymex.datagen;

import fr.zaldatra.zymex.machine.recipe.FluidRef;
import fr.zaldatra.zymex.machine.recipe.PurificationRecipe;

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
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluid;

/**
 * Datagen builder for a purification recipe (Enzyme Purifier): one item plus an amount of fluid,
 * turned into one result item.
 */
public class PurificationRecipeBuilder implements RecipeBuilder {
    private final Ingredient input;
    private final FluidRef fluidInput;
    private final Item result;
    private final RecipeCategory category;
    /**
     * Insertion order is kept, so the criteria reach the advancement in the order unlockedBy added
     * them; reusing a name replaces the earlier criterion.
     */
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    /**
     * Default of 150 ticks, the same as the recipe codec's, unless processingTime overrides it.
     */
    private int processingTime = 150;
    @Nullable private String group;

    private PurificationRecipeBuilder(RecipeCategory category, Ingredient input, Fluid fluid, int fluidAmountMb, ItemLike result) {
        this.category = category;
        this.input = input;
        // The amount is in millibuckets; 250 is a quarter bucket.
        this.fluidInput = new FluidRef(fluid, fluidAmountMb);
        // Only the Item is kept, so the result always leaves save with a count of 1.
        this.result = result.asItem();
    }

    /**
     * One input item and one result item per craft.
     */
    public static PurificationRecipeBuilder purification(Ingredient input, Fluid fluid, int fluidAmountMb, RecipeCategory category, ItemLike result) {
        return new PurificationRecipeBuilder(category, input, fluid, fluidAmountMb, result);
    }

    public PurificationRecipeBuilder processingTime(int ticks) {
        this.processingTime = ticks;
        return this;
    }

    @Override
    public PurificationRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        this.criteria.put(name, criterion);
        return this;
    }

    @Override
    public PurificationRecipeBuilder group(@Nullable String groupName) {
        this.group = groupName;
        return this;
    }

    /**
     * The id is the result item's registry key, so two purification recipes with one result need
     * explicit ids.
     */
    public ResourceKey<Recipe<?>> defaultId() {
        return ResourceKey.create(Registries.RECIPE, BuiltInRegistries.ITEM.getKey(this.result));
    }

    public void save(RecipeOutput recipeOutput, ResourceKey<Recipe<?>> id) {
        // Without an unlock criterion the advancement would hold only has_the_recipe, which is met
        // by already having the recipe, so nothing could ever unlock it.
        if (this.criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
        // With OR requirements any single criterion, the built-in one or one added from the map
        // below, earns the advancement and its reward of this recipe.
        var advancement = recipeOutput.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                .rewards(AdvancementRewards.Builder.recipe(id))
                .requirements(AdvancementRequirements.Strategy.OR);
        this.criteria.forEach(advancement::addCriterion);

        // Both the input count and the result count are fixed at 1 here.
        PurificationRecipe recipe = new PurificationRecipe(input, 1, fluidInput, new ItemStackTemplate(result, 1), processingTime);

        // The advancement id is the recipe id with its path prefixed by recipes/ and the category
        // folder, so a recipe ns:p in folder f becomes ns:recipes/f/p.
        recipeOutput.accept(id, recipe, advancement.build(id.identifier().withPrefix("recipes/" + category.getFolderName() + "/")));
    }
}
