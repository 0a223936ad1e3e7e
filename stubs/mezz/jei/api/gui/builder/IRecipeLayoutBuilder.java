// Stand-in for JEI's IRecipeLayoutBuilder: a category adds its recipe's slots to it.
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeLayoutBuilder {
    /** A slot whose 16x16 ingredient area starts at x, y in the category. */
    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);
}
