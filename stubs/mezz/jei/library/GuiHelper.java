// Stand-in for JEI's GUI helper: texture regions, ingredient icons and animated drawables, painted with the game's painter.
package mezz.jei.library;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * The ingredient type passed to createDrawableIngredient is ignored here: an ItemStack or
 * FluidStack is painted by its class through drawIngredient, and any other ingredient paints
 * nothing, whereas JEI paints through the renderer registered for the type.
 */
public final class GuiHelper implements IGuiHelper, IJeiHelpers {
    /** Fluid sprites are 16x16 and tiled over the area they fill. */
    private static final int SPRITE = 16;

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public IDrawableBuilder drawableBuilder(Identifier texture, int u, int v, int width, int height) {
        return new IDrawableBuilder() {
            // GUI textures are 256x256 unless the caller says otherwise.
            private int textureWidth = 256;
            private int textureHeight = 256;

            @Override
            public IDrawableBuilder setTextureSize(int w, int h) {
                textureWidth = w;
                textureHeight = h;
                return this;
            }

            @Override
            public IDrawableStatic build() {
                return new TextureDrawable(texture, u, v, width, height, textureWidth, textureHeight);
            }
        };
    }

    @Override
    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
        return new IDrawable() {
            @Override
            public int getWidth() {
                return 16;
            }

            @Override
            public int getHeight() {
                return 16;
            }

            @Override
            public void draw(GuiGraphicsExtractor graphics, int x, int y) {
                drawIngredient(graphics, ingredient, x, y, 16, 16, 0);
            }
        };
    }

    /**
     * The start direction is ignored here: the fill always grows from the left edge by masking the
     * right edge, whereas JEI chooses which edge to mask from the start direction.
     */
    @Override
    public IDrawableAnimated createAnimatedDrawable(IDrawableStatic drawable, int ticksPerCycle, IDrawableAnimated.StartDirection startDirection,
                                                    boolean inverted) {
        return new IDrawableAnimated() {
            @Override
            public int getWidth() {
                return drawable.getWidth();
            }

            @Override
            public int getHeight() {
                return drawable.getHeight();
            }

            @Override
            public void draw(GuiGraphicsExtractor graphics, int x, int y) {
                // The cycle runs on the client's game time, so a painted frame shows the fill of that tick.
                long time = Minecraft.getInstance().level == null ? 0 : Minecraft.getInstance().level.getGameTime();
                int shown = (int) (getWidth() * (time % ticksPerCycle) / ticksPerCycle);
                if (inverted) shown = getWidth() - shown;
                drawable.draw(graphics, x, y, 0, 0, 0, getWidth() - shown);
            }
        };
    }

    /**
     * Paints an item (16x16) or a fluid; a fluid with a capacity fills width x height from the bottom in
     * proportion, without one it fills the whole area.
     */
    static void drawIngredient(GuiGraphicsExtractor graphics, Object ingredient, int x, int y, int width, int height, int capacity) {
        if (ingredient instanceof ItemStack stack) {
            graphics.item(Minecraft.getInstance().font, stack, x, y);
        } else if (ingredient instanceof FluidStack fluid && !fluid.isEmpty()) {
            FluidModel.Unbaked model = Minecraft.getInstance().getModelManager().getFluidModel(fluid.getFluid());
            if (model == null) return;
            Identifier sprite = model.stillMaterial().texture();
            Identifier texture = sprite.withPath("textures/" + sprite.getPath() + ".png");
            int tint = model.tintSource().color(fluid);
            int filled = capacity <= 0 ? height : Math.max(1, Math.min(height, (int) ((long) fluid.getAmount() * height / capacity)));
            for (int drawn = 0; drawn < filled; drawn += SPRITE) {
                int rows = Math.min(SPRITE, filled - drawn);
                for (int dx = 0; dx < width; dx += SPRITE) {
                    graphics.blit(RenderPipelines.GUI_TEXTURED, texture, x + dx, y + height - drawn - rows, 0, SPRITE - rows,
                            Math.min(SPRITE, width - dx), rows, SPRITE, SPRITE, tint);
                }
            }
        }
    }

    /** A region of a texture, drawn at its own size. */
    private record TextureDrawable(Identifier texture, int u, int v, int width, int height, int textureWidth, int textureHeight)
            implements IDrawableStatic {
        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public void draw(GuiGraphicsExtractor graphics, int x, int y) {
            draw(graphics, x, y, 0, 0, 0, 0);
        }

        @Override
        public void draw(GuiGraphicsExtractor graphics, int x, int y, int maskTop, int maskBottom, int maskLeft, int maskRight) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, texture, x + maskLeft, y + maskTop, u + maskLeft, v + maskTop,
                    width - maskLeft - maskRight, height - maskTop - maskBottom, textureWidth, textureHeight);
        }
    }
}
