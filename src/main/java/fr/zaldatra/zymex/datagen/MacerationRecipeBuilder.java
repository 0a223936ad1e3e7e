package fr.zaldatra.zymex.datagen;

import fr.zaldatra.zymex.machine.recipe.FluidRef;
import fr.zaldatra.zymex.machine.recipe.MacerationRecipe;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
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

/**
 * Data-gen helper for {@link MacerationRecipe}: solid + enzyme -> fluid.
 *
 * <p>Exposes two overloads: {@link #maceration(Ingredient, Ingredient, RecipeCategory, Fluid, int)}
 * for the common single-item case, and
 * {@link #maceration(Ingredient, int, Ingredient, int, RecipeCategory, Fluid, int)} for
 * stack recipes.
 */
public class MacerationRecipeBuilder implements RecipeBuilder {
    /**
     * Ingredient and enzyme counts are passed through unchecked, so zero or negative values reach
     * the recipe as given.
     */
    private final Ingredient ingredient;
    private final int ingredientCount;
    private final Ingredient enzymeIngredient;
    private final int enzymeCount;
    private final FluidRef fluidOutput;
    private final RecipeCategory category;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    /**
     * At 20 ticks per second, 120 ticks is 6 seconds; processingTime(int) overrides it without any
     * bounds check.
     */
    private int processingTime = 120; // 6 seconds default
    @Nullable
    private String group;

    /**
     * Private so callers go through the maceration factories; the fluid is wrapped into a FluidRef
     * once here and reused for every save.
     */
    private MacerationRecipeBuilder(RecipeCategory category, Ingredient ingredient,
                                    int ingredientCount, Ingredient enzymeIngredient, int enzymeCount,
                                    Fluid resultFluid, int resultAmountMb) {
        this.category = category;
        this.ingredient = ingredient;
        this.ingredientCount = ingredientCount;
        this.enzymeIngredient = enzymeIngredient;
        this.enzymeCount = enzymeCount;
        this.fluidOutput = new FluidRef(resultFluid, resultAmountMb);
    }

    /**
     * Creates a new builder for a single-item -> single-fluid maceration recipe.
     *
     * @param ingredient what to macerate
     * @param enzyme which enzyme catalyzes the recipe
     * @param category recipe category
     * @param resultFluid the output fluid
     * @param resultAmountMb how much fluid each craft produces, in mB
     */
    public static MacerationRecipeBuilder maceration(Ingredient ingredient, Ingredient enzyme,
                                                     RecipeCategory category, Fluid resultFluid, int resultAmountMb) {
        // The single-item overload fixes both counts at 1, so it builds the same recipe as the
        // stack overload called with counts 1 and 1.
        return new MacerationRecipeBuilder(category, ingredient, 1, enzyme, 1, resultFluid, resultAmountMb);
    }

    /**
     * Creates a new builder supporting stack ingredients.
     */
    public static MacerationRecipeBuilder maceration(Ingredient ingredient, int ingredientCount,
                                                     Ingredient enzyme, int enzymeCount,
                                                     RecipeCategory category, Fluid resultFluid, int resultAmountMb) {
        return new MacerationRecipeBuilder(category, ingredient, ingredientCount, enzyme, enzymeCount,
                resultFluid, resultAmountMb);
    }

    /**
     * Sets the processing time in ticks.
     *
     * @param ticks processing time in ticks (default 120 = 6 seconds)
     */
    public MacerationRecipeBuilder processingTime(int ticks) {
        this.processingTime = ticks;
        return this;
    }

    @Override
    public MacerationRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        // The map is keyed by name, so a second criterion with the same name replaces the first;
        // LinkedHashMap keeps the insertion order for the advancement.
        this.criteria.put(name, criterion);
        return this;
    }

    @Override
    public MacerationRecipeBuilder group(@Nullable String group) {
        // The group is stored but never read by save, so it has no effect on the generated recipe.
        this.group = group;
        return this;
    }

    @Override
    public void save(RecipeOutput recipeOutput, ResourceKey<Recipe<?>> key) {
        // At least one unlock criterion is required; without one the recipe could never be
        // unlocked in survival, so data generation fails here.
        if (this.criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + key);
        }

        // OR strategy: either already having the recipe or meeting any one added criterion grants
        // the advancement, which rewards the recipe itself.
        Advancement.Builder advancement = recipeOutput.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(key))
                .rewards(AdvancementRewards.Builder.recipe(key))
                .requirements(AdvancementRequirements.Strategy.OR);
        this.criteria.forEach(advancement::addCriterion);

        MacerationRecipe recipe = new MacerationRecipe(
                this.ingredient,
                this.ingredientCount,
                this.enzymeIngredient,
                this.enzymeCount,
                this.fluidOutput,
                this.processingTime
        );

        // The advancement id is nested under the category folder, e.g. key zymex:pulp becomes
        // zymex:recipes/<folder>/pulp.
        recipeOutput.accept(key, recipe,
                advancement.build(key.identifier().withPrefix("recipes/" + this.category.getFolderName() + "/")));
    }

    @Override
    public ResourceKey<Recipe<?>> defaultId() {
        // Placeholder id; recipes built here are expected to be saved with an explicit key rather
        // than relying on this default.
        return ResourceKey.create(Registries.RECIPE, Identifier.withDefaultNamespace("empty"));
    }
}
