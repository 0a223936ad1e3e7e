// Stand-in for the game's RecipeManager: the server's recipes and the lookup of the first one matching an input.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Optional;
import net.minecraft.world.level.Level;

public class RecipeManager implements RecipeAccess {
    private RecipeMap recipes = new RecipeMap(List.of());

    public RecipeMap recipeMap() {
        return recipes;
    }

    public void replaceRecipes(List<RecipeHolder<?>> loaded) {
        this.recipes = new RecipeMap(loaded);
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<T> holder : recipes.byType(type)) {
            if (holder.value().matches(input, level)) return Optional.of(holder);
        }
        return Optional.empty();
    }
}
