package fr.zaldatra.zymex.machine.component;

import fr.zaldatra.zymex.util.GuiUtils;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/**
 * Slot GUI component.
 * Uses static textures.
 *
 * @param type    Slot type with appropriate texture
 * @param x       GUI x position
 * @param y       GUI y position
 * @param overlay Optional overlay border for slot highlighting
 */
@Slf4j
public record RenderableSlot(RenderableSlot.SlotType type, int x, int y, RenderableSlot.SlotOverlay overlay) {

  /**
   * Slot textures are stretched to 18×18 with 2-pixel borders, whatever the source image size.
   */
  public static final int DESIRED_IMAGE_WIDTH = 18;
  public static final int DESIRED_IMAGE_HEIGHT = 18;

  private static final Identifier NORMAL_RESOURCE = Identifier.fromNamespaceAndPath("zymex", "textures/gui/slot/normal.png");

  /**
   * Create a RenderableSlot without overlay.
   */
  public RenderableSlot(SlotType type, int x, int y) {
    this(type, x, y, SlotOverlay.NONE);
  }

  /**
   * Render the slot texture with optional overlay border.
   */
  public void render(GuiGraphicsExtractor guiGraphics) {
    // Every SlotType currently points to the same texture, so only the overlay tells slots apart
    // visually.
    GuiUtils.renderExtendedTexture(guiGraphics, this.type.getResource(), 2, 2, this.x, this.y, DESIRED_IMAGE_WIDTH, DESIRED_IMAGE_HEIGHT);
    // Render overlay border if set
    if (this.overlay != SlotOverlay.NONE) {
      // The outline is drawn one pixel outside the slot on every side, so 20×20 pixels in all,
      // leaving the slot texture uncovered.
      GuiUtils.drawOutline(guiGraphics, this.x - 1, this.y - 1, DESIRED_IMAGE_WIDTH + 2, DESIRED_IMAGE_HEIGHT + 2, this.overlay.getColor());
    }
  }

  @Getter
  public enum SlotType {
    /**
     * ENERGY and UPGRADE share the normal texture; adding a new look means passing a different
     * Identifier here.
     */
    NORMAL(NORMAL_RESOURCE),
    ENERGY(NORMAL_RESOURCE),
    UPGRADE(NORMAL_RESOURCE);

    private final Identifier resource;

    SlotType(Identifier resource) {
      this.resource = resource;
    }
  }

  @Getter
  public enum SlotOverlay {
    /**
     * NONE is checked by identity in render and never drawn; its transparent colour is not used.
     */
    NONE(0x00000000),
    INPUT(0xFF3080E0),           // Blue - item input
    OUTPUT(0xFFE07030),          // Orange - item output
    SECONDARY_INPUT(0xFF6028B0), // Purple - secondary item input
    UPGRADE(0xFFD4AA00),         // Gold - upgrades
    FILTER(0xFF40C060);          // Green - filter/template

    private final int color;

    SlotOverlay(int color) {
      this.color = color;
    }
  }
}
