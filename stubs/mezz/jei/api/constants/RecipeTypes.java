// Stand-in for JEI's RecipeTypes: the recipe types of JEI's own vanilla categories that the mod adds catalysts and click areas to.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.types.IRecipeType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmeltingRecipe;

public final class RecipeTypes {
    public static final IRecipeType<SmeltingRecipe> SMELTING = IRecipeType.create("minecraft", "smelting", SmeltingRecipe.class);
    /** Furnace fuels, one item each. */
    public static final IRecipeType<ItemStack> SMELTING_FUEL = IRecipeType.create("minecraft", "fuel", ItemStack.class);

    private RecipeTypes() {
    }
}
