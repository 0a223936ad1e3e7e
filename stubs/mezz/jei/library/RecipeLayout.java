// Stand-in for JEI's recipe layout: the slots a category sets for one recipe, and the recipe painted as JEI shows it.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;

public final class RecipeLayout<T> implements IRecipeLayoutBuilder, IRecipeSlotsView {
    /** No ingredient is looked up: the recipe is shown whole. */
    private static final IFocusGroup NO_FOCUS = new IFocusGroup() {
    };

    private final IRecipeCategory<T> category;
    private final T recipe;
    private final List<Slot> slots = new ArrayList<>();

    /** Lays the recipe out through its category's setRecipe. */
    public RecipeLayout(IRecipeCategory<T> category, T recipe) {
        this.category = category;
        this.recipe = recipe;
        category.setRecipe(this, recipe, NO_FOCUS);
    }

    @Override
    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        Slot slot = new Slot(role, x, y);
        slots.add(slot);
        return slot;
    }

    public List<Slot> slots() {
        return slots;
    }

    /** The category's page first, then each slot's first ingredient and its overlay on top, as JEI paints a recipe. */
    public void draw(GuiGraphicsExtractor graphics) {
        category.draw(recipe, this, graphics, -1, -1);
        for (Slot slot : slots) {
            // Only the first ingredient is ever painted. JEI cycles through a slot's ingredients
            // over time.
            if (!slot.ingredients.isEmpty()) {
                GuiHelper.drawIngredient(graphics, slot.ingredients.get(0), slot.x, slot.y, slot.width, slot.height, slot.capacity);
            }
            if (slot.overlay != null) slot.overlay.draw(graphics, slot.x + slot.overlayX, slot.y + slot.overlayY);
        }
    }

    public static final class Slot implements IRecipeSlotBuilder {
        public final RecipeIngredientRole role;
        public final int x;
        public final int y;
        /** The ingredients the slot cycles through, items or fluids. */
        public final List<Object> ingredients = new ArrayList<>();
        private int width = 16;
        private int height = 16;
        private int capacity;
        private IDrawable overlay;
        private int overlayX;
        private int overlayY;

        private Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public IRecipeSlotBuilder add(ItemStack stack) {
            ingredients.add(stack);
            return this;
        }

        @Override
        public <I> IRecipeSlotBuilder add(IIngredientType<I> type, I ingredient) {
            ingredients.add(ingredient);
            return this;
        }

        @Override
        public IRecipeSlotBuilder setFluidRenderer(int capacity, boolean showCapacity, int width, int height) {
            // showCapacity is ignored, so none of the capacity markings JEI draws appear here.
            this.capacity = capacity;
            this.width = width;
            this.height = height;
            return this;
        }

        @Override
        public IRecipeSlotBuilder setOverlay(IDrawable overlay, int xOffset, int yOffset) {
            this.overlay = overlay;
            this.overlayX = xOffset;
            this.overlayY = yOffset;
            return this;
        }
    }
}
