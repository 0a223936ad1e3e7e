/*
 * Builds one upgrade-styled slot, with a gold outline, for each upgrade slot and stacks them in
 * one column at screen coordinates. It then draws them and shows a hint tooltip when the cursor is
 * over an empty one. Panel index i maps to menu slot upgradeMenuSlotStart + i, so that offset must
 * match the menu's slot order.
 */
package fr.zaldatra.zymex.machine.component;

import fr.zaldatra.zymex.machine.AbstractMachineMenu;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;

/**
 * Shared upgrade panel for machine screens.
 * Manages the upgrade slot column and its tooltips.
 */
public class RenderableUpgradePanel {

  private final RenderableSlot[] upgradeSlots;
  private final int slotCount;
  private final int upgradeMenuSlotStart;

  public RenderableUpgradePanel(int slotCount, int upgradeMenuSlotStart,
                                 int guiX, int guiY, int upgradeX, int baseY) {
    this.slotCount = slotCount;
    this.upgradeMenuSlotStart = upgradeMenuSlotStart;
    this.upgradeSlots = new RenderableSlot[slotCount];
    for (int i = 0; i < slotCount; i++) {
      // The helper's y is relative to the GUI, so guiY is added below to get the screen position.
      int y = AbstractMachineMenu.getUpgradeSlotY(i, slotCount, baseY);
      this.upgradeSlots[i] = new RenderableSlot(
        RenderableSlot.SlotType.UPGRADE, guiX + upgradeX, guiY + y,
        RenderableSlot.SlotOverlay.UPGRADE);
    }
  }

  /**
   * Render the upgrade slots.
   */
  public void renderSlots(GuiGraphicsExtractor guiGraphics) {
    for (RenderableSlot slot : this.upgradeSlots) {
      slot.render(guiGraphics);
    }
  }

  /**
   * Render tooltips for empty upgrade slots when hovered.
   */
  public void renderTooltips(GuiGraphicsExtractor guiGraphics, Font font,
                             int mouseX, int mouseY, AbstractMachineMenu menu) {
    for (int i = 0; i < this.slotCount; i++) {
      RenderableSlot slot = this.upgradeSlots[i];
      // Half-open hit test: an 18-pixel slot at x 150 covers mouse x 150 to 167, so neighbouring
      // slots never both match.
      if (mouseX >= slot.x() && mouseX < slot.x() + RenderableSlot.DESIRED_IMAGE_WIDTH
          && mouseY >= slot.y() && mouseY < slot.y() + RenderableSlot.DESIRED_IMAGE_HEIGHT) {
        Slot menuSlot = menu.getSlot(this.upgradeMenuSlotStart + i);
        if (!menuSlot.hasItem()) {
          guiGraphics.setTooltipForNextFrame(font,
            Component.translatable("tooltip.zymex.upgrade_slot"), mouseX, mouseY);
        }
        break;
      }
    }
  }
}
