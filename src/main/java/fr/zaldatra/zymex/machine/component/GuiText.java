/*
 * Draws a translated label in opaque dark gray without a shadow, either centered across the
 * record's width as a title or at a caller-given offset from guiX and guiY.
 */
package fr.zaldatra.zymex.machine.component;

import fr.zaldatra.zymex.util.GuiUtils;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public record GuiText(int guiX, int guiY, int guiWidth, String translatableKey) {

  public void renderAsTitle(GuiGraphicsExtractor guiGraphics, Font font) {
    MutableComponent textToRender = Component.translatable(this.translatableKey);
    // Centering example: guiX 10, guiWidth 176 and text width 40 give x = 10 + 88 - 20 = 78, and
    // the title sits 8 pixels below guiY.
    GuiUtils.drawString(
      guiGraphics,
      font,
      textToRender,
      this.guiX + this.guiWidth / 2.0F - font.width(textToRender) / 2.0F,
      this.guiY + 8.0F,
      0xFF404040,
      false
    );
  }

  public void render(GuiGraphicsExtractor guiGraphics, Font font, int xInGui, int yInGui) {
    MutableComponent textToRender = Component.translatable(this.translatableKey);
    GuiUtils.drawString(
      guiGraphics,
      font,
      textToRender,
      (float) this.guiX + xInGui,
      (float) this.guiY + yInGui,
      0xFF404040,
      false
    );
  }
}
