// Stand-in for the game's RecipeProvider: the recipe helpers a mod's provider calls, and the Runner that writes the recipes.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.criterion.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider {
    protected final HolderLookup.Provider registries;
    protected final RecipeOutput output;

    protected RecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
        this.registries = registries;
        this.output = output;
    }

    protected abstract void buildRecipes();

    protected ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) {
        return ShapedRecipeBuilder.shaped(category, result, 1);
    }

    protected ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result, int count) {
        return ShapelessRecipeBuilder.shapeless(category, result, count);
    }

    /** One smelting recipe per input, each saved as "<result>_from_smelting_<input>". */
    protected void oreSmelting(List<ItemLike> inputs, RecipeCategory category, CookingBookCategory bookCategory, ItemLike result,
                               float experience, int cookingTime, String group) {
        oreCooking(SmeltingRecipe::new, inputs, category, bookCategory, result, experience, cookingTime, group, "_from_smelting");
    }

    /** One blasting recipe per input, each saved as "<result>_from_blasting_<input>". */
    protected void oreBlasting(List<ItemLike> inputs, RecipeCategory category, CookingBookCategory bookCategory, ItemLike result,
                               float experience, int cookingTime, String group) {
        oreCooking(BlastingRecipe::new, inputs, category, bookCategory, result, experience, cookingTime, group, "_from_blasting");
    }

    private void oreCooking(AbstractCookingRecipe.Factory<?> factory, List<ItemLike> inputs, RecipeCategory category,
                            CookingBookCategory bookCategory, ItemLike result, float experience, int cookingTime, String group, String suffix) {
        for (ItemLike input : inputs) {
            SimpleCookingRecipeBuilder.generic(Ingredient.of(input), category, bookCategory, result, experience, cookingTime, factory)
                    .group(group)
                    .unlockedBy(getHasName(input), has(input))
                    .save(output, getItemName(result) + suffix + "_" + getItemName(input));
        }
    }

    protected Criterion<InventoryChangeTrigger> has(ItemLike item) {
        return InventoryChangeTrigger.hasItems(item);
    }

    protected static String getHasName(ItemLike item) {
        return "has_" + getItemName(item);
    }

    /** The item's id path, e.g. "kuremonium_ingot". */
    protected static String getItemName(ItemLike item) {
        return BuiltInRegistries.ITEM.getKey(item.asItem()).getPath();
    }

    /** Builds the provider once the registries are ready and writes each recipe and its advancement. */
    public abstract static class Runner implements DataProvider {
        private final PackOutput packOutput;
        private final CompletableFuture<HolderLookup.Provider> registries;

        protected Runner(PackOutput packOutput, CompletableFuture<HolderLookup.Provider> registries) {
            this.packOutput = packOutput;
            this.registries = registries;
        }

        protected abstract RecipeProvider createRecipeProvider(HolderLookup.Provider registries, RecipeOutput output);

        @Override
        public CompletableFuture<?> run() {
            return registries.thenAccept(lookup -> createRecipeProvider(lookup, new Output()).buildRecipes());
        }

        /** Writes data/<ns>/recipe/<path>.json and the advancement beside it; a second recipe with one id fails the run. */
        private final class Output implements RecipeOutput {
            private final Set<ResourceKey<Recipe<?>>> saved = new HashSet<>();

            @Override
            @SuppressWarnings("unchecked")
            public void accept(ResourceKey<Recipe<?>> id, Recipe<?> recipe, AdvancementHolder advancement) {
                if (!saved.add(id)) throw new IllegalStateException("Duplicate recipe " + id.location());
                RecipeSerializer<Recipe<?>> serializer = (RecipeSerializer<Recipe<?>>) recipe.getSerializer();
                JsonObject json = new JsonObject();
                json.addProperty("type", BuiltInRegistries.RECIPE_SERIALIZER.getKey(serializer).toString());
                serializer.codec().encode(recipe, json);
                // Writes each file at once through saveStable, whereas the game's runner writes
                // through a hash cache that skips unchanged files.
                DataProvider.saveStable(json, packOutput.json(PackOutput.Target.DATA_PACK, "recipe", id.location()));
                // Always writes the advancement, whereas the game's output takes a nullable
                // advancement and writes no file for null.
                DataProvider.saveStable(advancement.value().toJson(), packOutput.json(PackOutput.Target.DATA_PACK, "advancement", advancement.id()));
            }

            @Override
            public Advancement.Builder advancement() {
                return new Advancement.Builder().parent(Identifier.withDefaultNamespace("recipes/root"));
            }
        }
    }
}
