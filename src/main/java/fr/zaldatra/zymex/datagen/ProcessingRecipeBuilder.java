package fr.zaldatra.zymex.datagen;

import fr.zaldatra.zymex.machine.recipe.ProcessingRecipe;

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

/**
 * Datagen builder for a processing recipe (Anaerobic Digester): one input with a count, digested
 * into a single result item.
 */
public class ProcessingRecipeBuilder implements RecipeBuilder {
    private final Ingredient input;
    private final int inputCount;
    private final Item result;
    private final RecipeCategory category;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    /**
     * Default of 200 ticks, the same as the recipe codec's, unless processingTime overrides it.
     */
    private int processingTime = 200;
    /**
     * Stored but never passed to the recipe built in save.
     */
    @Nullable private String group;

    private ProcessingRecipeBuilder(RecipeCategory category, Ingredient input, int inputCount, ItemLike result) {
        this.category = category;
        this.input = input;
        this.inputCount = inputCount;
        this.result = result.asItem();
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

    public ProcessingRecipeBuilder processingTime(int ticks) {
        this.processingTime = ticks;
        return this;
    }

    @Override
    public ProcessingRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        this.criteria.put(name, criterion);
        return this;
    }

    @Override
    public ProcessingRecipeBuilder group(@Nullable String groupName) {
        this.group = groupName;
        return this;
    }

    /**
     * The id is the result item's registry key, so two processing recipes with one result need
     * explicit ids.
     */
    public ResourceKey<Recipe<?>> defaultId() {
        return ResourceKey.create(Registries.RECIPE, BuiltInRegistries.ITEM.getKey(this.result));
    }

    public void save(RecipeOutput recipeOutput, ResourceKey<Recipe<?>> id) {
        // Saving without an unlock criterion throws rather than writing an advancement nobody can
        // earn.
        if (this.criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
        // OR requirements mean any single criterion, or already knowing the recipe, unlocks it.
        var advancement = recipeOutput.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                .rewards(AdvancementRewards.Builder.recipe(id))
                .requirements(AdvancementRequirements.Strategy.OR);
        this.criteria.forEach(advancement::addCriterion);

        ProcessingRecipe recipe = new ProcessingRecipe(input, inputCount, new ItemStackTemplate(result, 1), processingTime);

        recipeOutput.accept(id, recipe, advancement.build(id.identifier().withPrefix("recipes/" + category.getFolderName() + "/")));
    }
}
