// Stand-in for the game's RecipeUnlockedTrigger: the advancement condition "knows this recipe".
package net.minecraft.advancements.criterion;

import com.google.gson.JsonObject;
import net.minecraft.advancements.Criterion;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

public final class RecipeUnlockedTrigger {
    private RecipeUnlockedTrigger() {
    }

    /**
     * The stub types the criterion by the trigger class, where the game types it by
     * RecipeUnlockedTrigger.TriggerInstance.
     */
    public static Criterion<RecipeUnlockedTrigger> unlocked(ResourceKey<Recipe<?>> recipe) {
        JsonObject conditions = new JsonObject();
        conditions.addProperty("recipe", recipe.location().toString());
        return new Criterion<>(Identifier.withDefaultNamespace("recipe_unlocked"), conditions);
    }
}
