/*
 * Builds one centrifugation recipe from a single counted ingredient and an ordered list of output
 * stacks, together with its unlock advancement. The factories fix the ingredient and its count.
 * addOutput appends outputs and remembers the first one's item for the default id. save checks
 * that criteria and outputs exist before emitting the recipe.
 */
package fr.zaldatra.zymex.datagen;

import fr.zaldatra.zymex.machine.recipe.CentrifugationRecipe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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

public class CentrifugationRecipeBuilder implements RecipeBuilder {
    private final Ingredient ingredient;
    private final int ingredientCount;
    /**
     * Outputs keep the order in which addOutput was called, and the same item may appear more than
     * once.
     */
    private final List<ItemStackTemplate> outputs = new ArrayList<>();
    /**
     * Stays null until the first addOutput call; later outputs never change it.
     */
    private Item firstResult; // for the resource key
    private final RecipeCategory category;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    @Nullable private String group;
    private int processingTime = 160;

    private CentrifugationRecipeBuilder(RecipeCategory category, Ingredient ingredient, int ingredientCount) {
        this.category = category;
        this.ingredient = ingredient;
        this.ingredientCount = ingredientCount;
    }

    public static CentrifugationRecipeBuilder centrifugation(Ingredient ingredient, int ingredientCount, RecipeCategory category) {
        return new CentrifugationRecipeBuilder(category, ingredient, ingredientCount);
    }

    public static CentrifugationRecipeBuilder centrifugation(Ingredient ingredient, RecipeCategory category) {
        return new CentrifugationRecipeBuilder(category, ingredient, 1);
    }

    /**
     * Example: addOutput(A, 2) followed by addOutput(B) yields outputs [A x2, B x1] and
     * firstResult A.
     */
    public CentrifugationRecipeBuilder addOutput(ItemLike item, int count) {
        if (this.firstResult == null) {
            this.firstResult = item.asItem();
        }
        this.outputs.add(new ItemStackTemplate(item.asItem(), count));
        return this;
    }

    public CentrifugationRecipeBuilder addOutput(ItemLike item) {
        return this.addOutput(item, 1);
    }

    public CentrifugationRecipeBuilder processingTime(int ticks) {
        this.processingTime = ticks;
        return this;
    }

    @Override
    public CentrifugationRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        this.criteria.put(name, criterion);
        return this;
    }

    @Override
    public CentrifugationRecipeBuilder group(@Nullable String groupName) {
        this.group = groupName;
        return this;
    }

    /**
     * Only meaningful after at least one addOutput call, since the recipe is named after
     * firstResult.
     */
    public ResourceKey<Recipe<?>> defaultId() {
        return ResourceKey.create(Registries.RECIPE, BuiltInRegistries.ITEM.getKey(this.firstResult));
    }

    public void save(RecipeOutput recipeOutput, ResourceKey<Recipe<?>> id) {
        if (this.criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
        // Checked after the criteria, so a builder that lacks both reports the criteria error
        // first.
        if (this.outputs.isEmpty()) {
            throw new IllegalStateException("No outputs for centrifugation recipe " + id);
        }
        // Any single criterion, including having unlocked this recipe id, is enough to grant the
        // advancement and its recipe reward.
        var advancement = recipeOutput.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                .rewards(AdvancementRewards.Builder.recipe(id))
                .requirements(AdvancementRequirements.Strategy.OR);
        this.criteria.forEach(advancement::addCriterion);

        // List.copyOf hands the recipe an unmodifiable snapshot, so later addOutput calls on this
        // builder do not change a recipe that was already saved.
        CentrifugationRecipe recipe = new CentrifugationRecipe(ingredient, ingredientCount, List.copyOf(outputs), processingTime);

        // The advancement path is recipes/<category folder>/ followed by the recipe id's path, in
        // the id's namespace.
        recipeOutput.accept(id, recipe, advancement.build(id.identifier().withPrefix("recipes/" + category.getFolderName() + "/")));
    }
}
