package fr.zaldatra.zymex.machine.component;

import fr.zaldatra.zymex.util.GuiUtils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Fluid tank gauge GUI component for machine screens.
 * Supports input (aqua) and output (orange) gauge types.
 * Renders fluid fill with optional progress indicator and tooltip.
 *
 * @param x      GUI x position of the gauge
 * @param y      GUI y position of the gauge
 * @param width  Width of the gauge border area
 * @param height Height of the gauge border area
 */
public record RenderableFluidGauge(int x, int y, int width, int height) {

  public static final Identifier OUTPUT = Identifier.fromNamespaceAndPath("zymex", "textures/gui/gauge/orange.png");
  public static final Identifier INPUT = Identifier.fromNamespaceAndPath("zymex", "textures/gui/gauge/aqua.png");
  public static final Identifier GAUGE = Identifier.fromNamespaceAndPath("zymex", "textures/gui/gauge/standard.png");

  /** Minimum fluid amount in mB used for the displayed fill height. */
  public static final int MINIMUM_VISIBLE = 2000;

  /**
   * Render the output gauge (no fluid fill - just background and overlay).
   */
  public void renderOutput(GuiGraphicsExtractor guiGraphics) {
    // The coloured frame is stretched to the full gauge size with 2-pixel borders, then the gauge
    // overlay is drawn 1 pixel inside it.
    GuiUtils.renderExtendedTexture(guiGraphics, OUTPUT, 2, 2, this.x, this.y, this.width, this.height);
    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, GAUGE, this.x + 1, this.y + 1, 0.0F, 0.0F, this.width - 2, this.height
                                                                                                          - 2, this.width, this.height);
  }

  /**
   * Render the output gauge with fluid fill.
   *
   * @param guiGraphics  The graphics context
   * @param scaledFluid  Fluid fill amount in pixels (0 to height-2)
   * @param fluidStack   The fluid stack for texture info
   */
  public void renderOutputWithProgress(GuiGraphicsExtractor guiGraphics, int scaledFluid, FluidStack fluidStack) {
    // Order matters: frame first, then fluid, then the overlay on top, so the overlay's markings
    // stay visible over the fluid.
    GuiUtils.renderExtendedTexture(guiGraphics, OUTPUT, 2, 2, this.x, this.y, this.width, this.height);
    // Nothing is drawn for zero or negative fill or an empty stack, leaving only frame and
    // overlay.
    if (scaledFluid > 0 && !fluidStack.isEmpty()) {
      // The fluid area starts at the bottom inner edge (y + height - 1) and is width - 2 by height
      // - 2, inside the 1-pixel border.
      GuiUtils.drawFluid(guiGraphics, this.x + 1, this.y + this.height - 1, this.width - 2, this.height - 2, scaledFluid, fluidStack);
    }
    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, GAUGE, this.x + 1, this.y + 1, 0.0F, 0.0F, this.width - 2, this.height - 2, this.width, this.height);
  }

  /**
   * Render the input gauge.
   */
  public void renderInput(GuiGraphicsExtractor guiGraphics) {
    GuiUtils.renderExtendedTexture(guiGraphics, INPUT, 2, 2, this.x, this.y, this.width, this.height);
    guiGraphics.blit(
      RenderPipelines.GUI_TEXTURED,
      GAUGE,
      this.x + 1,
      this.y + 1,
      0.0F,
      0.0F,
      this.width - 2,
      this.height - 2,
      this.width,
      this.height);
  }

  /**
   * Render the input gauge with fluid fill and progress.
   *
   * @param guiGraphics  The graphics context
   * @param scaledFluid  Fluid fill amount in pixels (0 to height-2)
   * @param fluidStack   The fluid stack for texture info
   */
  public void renderInputWithProgress(GuiGraphicsExtractor guiGraphics, int scaledFluid, FluidStack fluidStack) {
    // Same layering as the output gauge, with the input texture as the frame.
    GuiUtils.renderExtendedTexture(guiGraphics, INPUT, 2, 2, this.x, this.y, this.width, this.height);
    if (scaledFluid > 0 && !fluidStack.isEmpty()) {
      GuiUtils.drawFluid(guiGraphics, this.x + 1, this.y + this.height - 1, this.width - 2, this.height - 2, scaledFluid, fluidStack);
    }
    guiGraphics.blit(
      RenderPipelines.GUI_TEXTURED,
      GAUGE,
      this.x + 1,
      this.y + 1,
      0.0F,
      0.0F,
      this.width - 2,
      this.height - 2,
      this.width,
      this.height);
  }

  /**
   * Render the fluid fill progress with a minimum visible threshold.
   * Any fluid present guarantees at least {@link #MINIMUM_VISIBLE} mB of visual fill height.
   *
   * @param guiGraphics  The graphics context
   * @param fluidAmount  Actual fluid amount in mB
   * @param tankCapacity Tank capacity in mB
   * @param fluidStack   The fluid stack for rendering
   */
  public void renderProgressWithMinimum(GuiGraphicsExtractor guiGraphics, int fluidAmount, int tankCapacity,
                                        FluidStack fluidStack) {
    // Returning early on zero capacity avoids dividing by zero below; an empty stack draws
    // nothing.
    if (fluidStack.isEmpty() || tankCapacity == 0) {
      return;
    }
    // Any tank with fluid shows at least 2000 mB worth of height, so small amounts stay visible.
    // This also applies when fluidAmount is 0 but the stack is not empty.
    int displayAmount = Math.max(MINIMUM_VISIBLE, fluidAmount);
    // Example: height 52 gives 50 inner pixels; 2000 mB of a 10000 mB tank is 0.2 × 50 = 10
    // pixels. The result is cut toward zero, and if MINIMUM_VISIBLE is above the capacity it
    // exceeds the inner height.
    int stored = (int) ((this.height - 2) * ((float) displayAmount / tankCapacity));
    GuiUtils.drawFluid(guiGraphics, this.x + 1, this.y + this.height - 1, this.width - 2, this.height - 2, stored, fluidStack);
  }

  /**
   * Render the fluid tooltip if the mouse is hovering over the gauge.
   *
   * @param guiGraphics The graphics context
   * @param font        The Minecraft font renderer
   * @param mouseX      Current mouse X
   * @param mouseY      Current mouse Y
   * @param fluidStack  The fluid stack in the tank
   * @param fluidAmount Current fluid amount in mB
   * @param tankCapacity Maximum tank capacity in mB
   */
  public void renderTooltip(GuiGraphicsExtractor guiGraphics, Font font, int mouseX, int mouseY,
                            FluidStack fluidStack, int fluidAmount, int tankCapacity) {
    if (!this.isMouseOver(mouseX, mouseY)) {
      return;
    }
    NumberFormat nf = NumberFormat.getInstance(Locale.US);
    // A filled tank gets two lines, the fluid name and the amount; an empty one gets a single line
    // with the capacity.
    if (!fluidStack.isEmpty()) {
      guiGraphics.setTooltipForNextFrame(font, List.of(
        fluidStack.getHoverName(),
        Component.literal(nf.format(fluidAmount) + " / " + nf.format(tankCapacity) + " mB")
      ), Optional.empty(), mouseX, mouseY);
    } else {
      // The translated text is flattened into a string so it can be joined with the amount in one
      // literal.
      guiGraphics.setTooltipForNextFrame(font, Component.literal(
        Component.translatable("tooltip.zymex.tank.empty").getString() + " (0 / " + nf.format(tankCapacity) + " mB)"
      ), mouseX, mouseY);
    }
  }

  public boolean isMouseOver(int mouseX, int mouseY) {
    return mouseX >= this.x && mouseX < this.x + this.width
         && mouseY >= this.y && mouseY < this.y + this.height;
  }

}
