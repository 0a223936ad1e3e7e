package fr.zaldatra.zymex.machine.component;

import fr.zaldatra.zymex.util.GuiUtils;

import java.text.NumberFormat;
import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * Energy bar GUI component for machine screens.
 * Renders a flat-colored FE storage bar with tooltip support.
 */
public record RenderableEnergyBar(
  int x, int y, int width, int height) {

  private static final int BG_COLOR = 0xFF1A1A1A;
  private static final int FILL_COLOR = 0xFFCC3333;
  private static final int BORDER_COLOR = 0xFF606060;

  /**
   * Render the energy bar background, fill, and border.
   *
   * @param guiGraphics  The graphics context
   * @param scaledEnergy Scaled energy in pixels
   */
  public void render(GuiGraphicsExtractor guiGraphics, int scaledEnergy) {
    // Background
    guiGraphics.fill(this.x, this.y, this.x + this.width, this.y + this.height, BG_COLOR);
    // Fill from bottom
    if (scaledEnergy > 0) {
      // The fill sits inside a 1-pixel border and grows upward from the bottom edge. With y 10,
      // height 50 and scaledEnergy 20, it spans 39 to 59. Values above height - 2 reach over the
      // top border.
      int fillY = this.y + this.height - 1 - scaledEnergy;
      guiGraphics.fill(this.x + 1, fillY, this.x + this.width - 1, this.y + this.height - 1, FILL_COLOR);
    }
    // Border outline
    GuiUtils.drawOutline(guiGraphics, this.x, this.y, this.width, this.height, BORDER_COLOR);
  }

  /**
   * Render the energy tooltip if the mouse is hovering over the bar.
   */
  public void renderTooltip(GuiGraphicsExtractor guiGraphics, Font font, int mouseX, int mouseY,
    int energyStored, int maxEnergy) {
    if (this.isMouseOver(mouseX, mouseY)) {
      // A fixed US locale keeps the thousands separator a comma whatever the client language, e.g.
      // 12,000 / 50,000 FE.
      NumberFormat nf = NumberFormat.getInstance(Locale.US);
      String text = nf.format(energyStored) + " / " + nf.format(maxEnergy) + " FE";
      guiGraphics.setTooltipForNextFrame(font, Component.literal(text), mouseX, mouseY);
    }
  }

  /**
   * The right and bottom edges are exclusive, matching the filled area x to x + width.
   */
  public boolean isMouseOver(int mouseX, int mouseY) {
    return mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
  }
}
