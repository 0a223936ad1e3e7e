// Stand-in for JEI's IRecipeType: names a kind of recipe; categories, recipes, catalysts and click areas meet on it.
package mezz.jei.api.recipe.types;

import net.minecraft.resources.Identifier;

public interface IRecipeType<T> {
    Identifier getUid();

    static <T> IRecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        Identifier uid = Identifier.fromNamespaceAndPath(namespace, path);
        // recipeClass is dropped; JEI's type keeps it.
        return () -> uid;
    }
}
