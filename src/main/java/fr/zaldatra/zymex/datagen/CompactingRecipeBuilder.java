/*
 * Builds a compacting recipe that turns a counted input ingredient into a counted result, together
 * with its unlock advancement. The static factories default both counts to 1 when they are
 * omitted. processingTime and unlockedBy adjust the builder before save. save builds the
 * advancement and gets the recipe object through createRecipe, which a subclass can override to
 * emit another recipe type from the same fields.
 */
package fr.zaldatra.zymex.datagen;

import fr.zaldatra.zymex.machine.recipe.CompactingRecipe;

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

public class CompactingRecipeBuilder implements RecipeBuilder {
    private final Ingredient input;
    private final int inputCount;
    private final Item result;
    private final int resultCount;
    private final RecipeCategory category;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    /**
     * Defaults to 160 ticks when processingTime is never called.
     */
    private int processingTime = 160;
    @Nullable private String group;

    /**
     * Protected rather than private, so subclasses can reuse the fields and the save logic while
     * supplying their own createRecipe.
     */
    protected CompactingRecipeBuilder(RecipeCategory category, Ingredient input, int inputCount, ItemLike result, int resultCount) {
        this.category = category;
        this.input = input;
        this.inputCount = inputCount;
        this.result = result.asItem();
        this.resultCount = resultCount;
    }

    /**
     * Example: compacting(x, category, block) makes a recipe with 1 input and 1 result.
     */
    public static CompactingRecipeBuilder compacting(Ingredient input, RecipeCategory category, ItemLike result) {
        return new CompactingRecipeBuilder(category, input, 1, result, 1);
    }

    public static CompactingRecipeBuilder compacting(Ingredient input, int inputCount, RecipeCategory category, ItemLike result) {
        return new CompactingRecipeBuilder(category, input, inputCount, result, 1);
    }

    public static CompactingRecipeBuilder compacting(Ingredient input, int inputCount, RecipeCategory category, ItemLike result, int resultCount) {
        return new CompactingRecipeBuilder(category, input, inputCount, result, resultCount);
    }

    public CompactingRecipeBuilder processingTime(int ticks) {
        this.processingTime = ticks;
        return this;
    }

    @Override
    public CompactingRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        this.criteria.put(name, criterion);
        return this;
    }

    @Override
    public CompactingRecipeBuilder group(@Nullable String groupName) {
        this.group = groupName;
        return this;
    }

    /**
     * Uses the result item's registry name, so builders that share a result also share this
     * default id.
     */
    public ResourceKey<Recipe<?>> defaultId() {
        return ResourceKey.create(Registries.RECIPE, BuiltInRegistries.ITEM.getKey(this.result));
    }

    public void save(RecipeOutput recipeOutput, ResourceKey<Recipe<?>> id) {
        // With no unlockedBy criterion the recipe could never be unlocked, so save throws and
        // emits nothing.
        if (this.criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
        // OR requirements: meeting any one criterion, including already having this recipe, grants
        // the advancement.
        var advancement = recipeOutput.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                .rewards(AdvancementRewards.Builder.recipe(id))
                .requirements(AdvancementRequirements.Strategy.OR);
        this.criteria.forEach(advancement::addCriterion);

        // Goes through the overridable hook instead of constructing a CompactingRecipe directly,
        // so an override changes only the recipe type.
        Recipe<?> recipe = createRecipe(input, inputCount, new ItemStackTemplate(result, resultCount), processingTime);

        // The advancement id is the recipe id's path prefixed with recipes/<category folder>/.
        recipeOutput.accept(id, recipe, advancement.build(id.identifier().withPrefix("recipes/" + category.getFolderName() + "/")));
    }

    /**
     * Default hook that packages the builder's values into a CompactingRecipe; an override
     * receives the same four values.
     */
    protected Recipe<?> createRecipe(Ingredient input, int inputCount, ItemStackTemplate result, int processingTime) {
        return new CompactingRecipe(input, inputCount, result, processingTime);
    }
}
