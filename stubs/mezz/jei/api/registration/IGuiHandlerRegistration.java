// Stand-in for JEI's IGuiHandlerRegistration: screen areas that open recipe types when clicked.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.types.IRecipeType;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public interface IGuiHandlerRegistration {
    /** An area at x, y (relative to the screen's GUI) of width x height. */
    <T extends AbstractContainerScreen<?>> void addRecipeClickArea(Class<? extends T> screenClass, int x, int y, int width, int height,
                                                                 IRecipeType<?>... recipeTypes);
}
