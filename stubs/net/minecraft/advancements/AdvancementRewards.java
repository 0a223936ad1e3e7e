// Stand-in for the game's AdvancementRewards: the recipes an advancement unlocks.
package net.minecraft.advancements;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

/**
 * Unlike the game's rewards, this stub holds only unlocked recipes, with no experience, loot
 * tables or function.
 */
public record AdvancementRewards(List<ResourceKey<Recipe<?>>> recipes) {
    JsonObject toJson() {
        JsonObject json = new JsonObject();
        JsonArray list = new JsonArray();
        recipes.forEach(recipe -> list.add(recipe.location().toString()));
        json.add("recipes", list);
        return json;
    }

    public static class Builder {
        private final List<ResourceKey<Recipe<?>>> recipes = new ArrayList<>();

        public static Builder recipe(ResourceKey<Recipe<?>> recipe) {
            Builder builder = new Builder();
            builder.recipes.add(recipe);
            return builder;
        }

        public AdvancementRewards build() {
            return new AdvancementRewards(List.copyOf(recipes));
        }
    }
}
