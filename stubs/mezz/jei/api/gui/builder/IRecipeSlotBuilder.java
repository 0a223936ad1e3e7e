// Stand-in for JEI's IRecipeSlotBuilder: one recipe slot, with a fluid renderer and an overlay.
package mezz.jei.api.gui.builder;

import mezz.jei.api.gui.drawable.IDrawable;

public interface IRecipeSlotBuilder extends IIngredientAcceptor<IRecipeSlotBuilder> {
    /** Draws fluids width x height, filled to amount / capacity from the bottom. */
    IRecipeSlotBuilder setFluidRenderer(int capacity, boolean showCapacity, int width, int height);

    /** Drawn over the slot's ingredient, offset from the slot. */
    IRecipeSlotBuilder setOverlay(IDrawable overlay, int xOffset, int yOffset);
}
