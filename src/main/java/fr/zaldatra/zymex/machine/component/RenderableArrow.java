package fr.zaldatra.zymex.machine.component;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

/**
 * Arrow GUI component for progress display.
 * Uses static PNG textures.
 * Supports optional progress clipping via {@code leftCrop}.
 *
 * @param x        GUI x position
 * @param y        GUI y position
 * @param leftCrop pixels to skip from the left edge in both empty and full
 *                 textures, keeping their relative positions perfectly aligned
 */
public record RenderableArrow(int x, int y, int leftCrop) {

  public static final Identifier EMPTY_ARROW = Identifier.fromNamespaceAndPath("zymex", "textures/gui/empty_arrow.png");
  public static final Identifier FULL_ARROW = Identifier.fromNamespaceAndPath("zymex", "textures/gui/full_arrow.png");
  public static final int IMAGE_WIDTH = 48;
  public static final int IMAGE_HEIGHT = 8;

  /** No-crop convenience constructor. */
  public RenderableArrow(int x, int y) {
    // A crop of 0 draws the whole 48-pixel texture.
    this(x, y, 0);
  }

  /**
   * Example: leftCrop 10 gives 38 pixels drawn. A leftCrop above 48 makes this negative.
   */
  public int getDisplayWidth() {
    return IMAGE_WIDTH - this.leftCrop;
  }

  /**
   * Render the empty arrow background, starting at u=leftCrop.
   */
  public void render(GuiGraphicsExtractor guiGraphics) {
    // The texture is sampled from u = leftCrop, so the drawn part starts at the screen x while the
    // cropped pixels are skipped; the full texture size is still passed so UVs stay in scale.
    guiGraphics.blit(
      RenderPipelines.GUI_TEXTURED,
      EMPTY_ARROW,
      this.x,
      this.y,
      (float) this.leftCrop,
      0.0F,
      this.getDisplayWidth(),
      IMAGE_HEIGHT,
      IMAGE_WIDTH,
      IMAGE_HEIGHT);
  }

  /**
   * Render the full arrow (progress indicator) from the same left edge.
   *
   * @param progress Scaled progress in pixels (0 to getDisplayWidth())
   */
  public void renderProgressArrow(GuiGraphicsExtractor guiGraphics, int progress) {
    // Uses the same u offset as the empty arrow so both images line up; progress is the drawn
    // width and should not exceed getDisplayWidth().
    guiGraphics.blit(
      RenderPipelines.GUI_TEXTURED,
      FULL_ARROW,
      this.x,
      this.y,
      (float) this.leftCrop,
      0.0F,
      progress,
      IMAGE_HEIGHT,
      IMAGE_WIDTH,
      IMAGE_HEIGHT);
  }
}
