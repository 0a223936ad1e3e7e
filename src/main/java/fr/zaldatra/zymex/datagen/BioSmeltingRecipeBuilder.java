/*
 * Collects the inputs, output and timing of one bio-smelting recipe through chained setters, and
 * on save turns them into a BioSmeltingRecipe plus an unlock advancement. The static factories fix
 * the primary ingredient, the result and their counts. withSecondary, processingTime and
 * unlockedBy then change the mutable fields in any order. save reads every field at the moment it
 * is called, so changes made afterwards only affect later saves.
 */
package fr.zaldatra.zymex.datagen;

import fr.zaldatra.zymex.machine.recipe.BioSmeltingRecipe;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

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

public class BioSmeltingRecipeBuilder implements RecipeBuilder {
    private final Ingredient ingredient;
    private final int ingredientCount;
    private final Item result;
    private final int resultCount;
    private final RecipeCategory category;
    /**
     * Insertion-ordered, so criteria reach the advancement in the order unlockedBy added them;
     * reusing a name replaces the earlier criterion.
     */
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    private Optional<Ingredient> secondaryIngredient = Optional.empty();
    /**
     * Passed to the recipe even when no secondary ingredient is set, so it stays 1 unless
     * withSecondary changes it.
     */
    private int secondaryCount = 1;
    private int processingTime = 100;
    @Nullable private String group;

    private BioSmeltingRecipeBuilder(RecipeCategory category, Ingredient ingredient, int ingredientCount, ItemLike result, int resultCount) {
        this.category = category;
        this.ingredient = ingredient;
        this.ingredientCount = ingredientCount;
        this.result = result.asItem();
        this.resultCount = resultCount;
    }

    /**
     * Shorthand for one input item making one result item.
     */
    public static BioSmeltingRecipeBuilder bioSmelting(Ingredient ingredient, RecipeCategory category, ItemLike result) {
        return new BioSmeltingRecipeBuilder(category, ingredient, 1, result, 1);
    }

    public static BioSmeltingRecipeBuilder bioSmelting(Ingredient ingredient, int ingredientCount, RecipeCategory category, ItemLike result) {
        return new BioSmeltingRecipeBuilder(category, ingredient, ingredientCount, result, 1);
    }

    public static BioSmeltingRecipeBuilder bioSmelting(Ingredient ingredient, int ingredientCount, RecipeCategory category, ItemLike result, int resultCount) {
        return new BioSmeltingRecipeBuilder(category, ingredient, ingredientCount, result, resultCount);
    }

    /**
     * Calling this again replaces both the secondary ingredient and its count.
     */
    public BioSmeltingRecipeBuilder withSecondary(Ingredient secondary, int count) {
        this.secondaryIngredient = Optional.of(secondary);
        this.secondaryCount = count;
        return this;
    }

    public BioSmeltingRecipeBuilder processingTime(int ticks) {
        this.processingTime = ticks;
        return this;
    }

    @Override
    public BioSmeltingRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        this.criteria.put(name, criterion);
        return this;
    }

    @Override
    public BioSmeltingRecipeBuilder group(@Nullable String groupName) {
        this.group = groupName;
        return this;
    }

    /**
     * Keyed by the result item's registry name, so two builders with the same result get the same
     * default id and one of them needs an explicit id.
     */
    public ResourceKey<Recipe<?>> defaultId() {
        return ResourceKey.create(Registries.RECIPE, BuiltInRegistries.ITEM.getKey(this.result));
    }

    public void save(RecipeOutput recipeOutput, ResourceKey<Recipe<?>> id) {
        // Without any unlockedBy criterion the recipe would have no unlock path, so saving throws
        // and nothing is emitted.
        if (this.criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
        // With OR requirements, meeting any one criterion grants the advancement, including
        // already having unlocked this recipe id.
        var advancement = recipeOutput.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                .rewards(AdvancementRewards.Builder.recipe(id))
                .requirements(AdvancementRequirements.Strategy.OR);
        this.criteria.forEach(advancement::addCriterion);

        BioSmeltingRecipe recipe = new BioSmeltingRecipe(ingredient, ingredientCount, secondaryIngredient, secondaryCount, new ItemStackTemplate(result, resultCount), processingTime);

        // The advancement path is the recipe path prefixed with recipes/ and the category folder:
        // folder f and recipe path p give recipes/f/p, in the same namespace.
        recipeOutput.accept(id, recipe, advancement.build(id.identifier().withPrefix("recipes/" + category.getFolderName() + "/")));
    }
}
