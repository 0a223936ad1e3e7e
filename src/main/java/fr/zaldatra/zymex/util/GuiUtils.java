package fr.zaldatra.zymex.util;

import com.mojang.blaze3d.textures.GpuTexture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Drawing helpers shared by the machine screens, their components and the JEI categories.
 */
public final class GuiUtils {
    /** Fluid sprites are 16×16 and tiled to fill a tank. */
    private static final int SPRITE_SIZE = 16;

    private GuiUtils() {}

    /**
     * Draws the top-left regionWidth × regionHeight of a textureWidth × textureHeight texture,
     * stretched to width × height at x, y.
     */
    public static void renderBackgroundTexture(GuiGraphicsExtractor graphics, Identifier texture,
                                               int textureWidth, int textureHeight, int x, int y,
                                               int width, int height, int regionWidth, int regionHeight) {
        // Source offset 0,0 picks the top-left region. When width or height differs from the
        // region size, the region is stretched to fit.
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, 0.0F, 0.0F, width, height,
                regionWidth, regionHeight, textureWidth, textureHeight);
    }

    /**
     * Stretches a texture to width × height keeping its borders: the corners are drawn as they
     * are, the edges stretched along their length and the middle both ways. The source size is
     * read from the texture, so any image with the same borders fits.
     */
    public static void renderExtendedTexture(GuiGraphicsExtractor graphics, Identifier texture,
                                             int borderWidth, int borderHeight, int x, int y,
                                             int width, int height) {
        // Sizes come from mip level 0, the full-size image.
        GpuTexture source = Minecraft.getInstance().getTextureManager().getTexture(texture).getTexture();
        int sourceWidth = source.getWidth(0);
        int sourceHeight = source.getHeight(0);
        // Three columns and three rows: border, stretched middle, border, in the source and on
        // screen alike.
        int[] sourceX = {0, borderWidth, sourceWidth - borderWidth, sourceWidth};
        // Expects the size to be at least twice the border on each axis, both in the source and on
        // screen. For example, a 32-wide source with border 4 gives columns 0–4, 4–28 and 28–32.
        // Drawn 100 wide at x 10, these land at 10–14, 14–106 and 106–110.
        int[] sourceY = {0, borderHeight, sourceHeight - borderHeight, sourceHeight};
        int[] screenX = {x, x + borderWidth, x + width - borderWidth, x + width};
        int[] screenY = {y, y + borderHeight, y + height - borderHeight, y + height};
        // Each cell is stretched from its source size to its screen size, and corners have equal
        // sizes in both.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                graphics.blit(RenderPipelines.GUI_TEXTURED, texture, screenX[col], screenY[row],
                        sourceX[col], sourceY[row],
                        screenX[col + 1] - screenX[col], screenY[row + 1] - screenY[row],
                        sourceX[col + 1] - sourceX[col], sourceY[row + 1] - sourceY[row],
                        sourceWidth, sourceHeight);
            }
        }
    }

    /**
     * Draws a one-pixel frame inside the width × height area at x, y.
     */
    public static void drawOutline(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int color) {
        // Top and bottom rows span the full width.
        graphics.fill(x, y, x + width, y + 1, color);
        graphics.fill(x, y + height - 1, x + width, y + height, color);
        // Side columns stop short of the top and bottom rows, so corner pixels are not filled
        // twice. Translucent colours would otherwise show darker corners.
        graphics.fill(x, y + 1, x + 1, y + height - 1, color);
        graphics.fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /**
     * Draws text at a position that need not fall on a whole pixel, such as a centred title.
     */
    public static void drawString(GuiGraphicsExtractor graphics, Font font, Component text, float x, float y,
                                  int color, boolean shadow) {
        // Push and pop keep the translation from reaching later draws.
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.text(font, text, 0, 0, color, shadow);
        graphics.pose().popMatrix();
    }

    /**
     * Fills a tank from its bottom edge up with the fluid's still sprite, tinted as its fluid
     * model says.
     *
     * @param bottomY   the y just below the lowest drawn row
     * @param maxHeight the tank's inner height; a larger fill is cut to it
     * @param filled    the fill height in pixels
     */
    public static void drawFluid(GuiGraphicsExtractor graphics, int x, int bottomY, int width, int maxHeight,
                                 int filled, FluidStack fluidStack) {
        FluidModel.Unbaked model = Minecraft.getInstance().getModelManager().getFluidModel(fluidStack.getFluid());
        // A fluid without a registered model has no sprite to draw.
        if (model == null) {
            return;
        }
        int tint = model.tintSource().color(fluidStack);
        Identifier sprite = model.stillMaterial().texture();
        // For example, sprite minecraft:block/water_still becomes
        // minecraft:textures/block/water_still.png.
        Identifier texture = sprite.withPath("textures/" + sprite.getPath() + ".png");
        // A fill above maxHeight is drawn at maxHeight.
        int height = Math.min(filled, maxHeight);
        // Whole sprites are stacked upward from the bottom; the top one shows only its lower rows,
        // so the surface does not move when the level changes by less than a sprite.
        for (int drawn = 0; drawn < height; drawn += SPRITE_SIZE) {
            int rowHeight = Math.min(SPRITE_SIZE, height - drawn);
            for (int dx = 0; dx < width; dx += SPRITE_SIZE) {
                // The last column is cut when width is not a multiple of 16.
                int columnWidth = Math.min(SPRITE_SIZE, width - dx);
                // For example, height 20 gives a full sprite from bottomY−16 to bottomY, then 4
                // rows from bottomY−20. Those 4 rows come from source v 12, the sprite's bottom 4
                // rows.
                graphics.blit(RenderPipelines.GUI_TEXTURED, texture, x + dx, bottomY - drawn - rowHeight,
                        0.0F, SPRITE_SIZE - rowHeight, columnWidth, rowHeight, SPRITE_SIZE, SPRITE_SIZE, tint);
            }
        }
    }
}
