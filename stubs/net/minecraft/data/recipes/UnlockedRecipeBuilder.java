// Stand-in for the shared part of the game's crafting and cooking builders: result, category, criteria, advancement.
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.criterion.RecipeUnlockedTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;

abstract class UnlockedRecipeBuilder<B extends UnlockedRecipeBuilder<B>> implements RecipeBuilder {
    protected final RecipeCategory category;
    protected final Item result;
    protected final int count;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    @Nullable protected String group;

    UnlockedRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.asItem();
        this.count = count;
    }

    @Override
    @SuppressWarnings("unchecked")
    public B unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return (B) this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public B group(@Nullable String groupName) {
        this.group = groupName;
        return (B) this;
    }

    @Override
    public ResourceKey<Recipe<?>> defaultId() {
        return ResourceKey.create(Registries.RECIPE, BuiltInRegistries.ITEM.getKey(result));
    }

    /** Known recipe or any criterion unlocks it; at least one criterion is required. */
    protected AdvancementHolder advancement(RecipeOutput output, ResourceKey<Recipe<?>> id) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id.location());
        var advancement = output.advancement()
                .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
                .rewards(AdvancementRewards.Builder.recipe(id))
                .requirements(AdvancementRequirements.Strategy.OR);
        criteria.forEach(advancement::addCriterion);
        return advancement.build(id.location().withPrefix("recipes/" + category.getFolderName() + "/"));
    }

    protected CraftingBookCategory craftingCategory() {
        // Covers the four values of this stub's enum; the game's enum has more, mapping building
        // blocks to CraftingBookCategory.BUILDING and its other extra values to MISC.
        return switch (category) {
            case REDSTONE -> CraftingBookCategory.REDSTONE;
            case COMBAT, TOOLS -> CraftingBookCategory.EQUIPMENT;
            case MISC -> CraftingBookCategory.MISC;
        };
    }

    protected String groupOrEmpty() {
        return group == null ? "" : group;
    }
}
