// Stand-in for JEI's IIngredientAcceptor: takes the ingredients a recipe slot shows, cycling through them.
package mezz.jei.api.gui.builder;

import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.world.item.ItemStack;

public interface IIngredientAcceptor<THIS extends IIngredientAcceptor<THIS>> {
    THIS add(ItemStack stack);

    <I> THIS add(IIngredientType<I> type, I ingredient);
}
