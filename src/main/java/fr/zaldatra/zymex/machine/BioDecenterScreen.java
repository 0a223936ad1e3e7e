/*
 * Client screen for the machine menu: draws the background, slots, title, progress arrow, energy
 * bar and fluid gauge from the menu's synced values. It also adds a side tab that opens a 3x3
 * panel of per-face I/O buttons and a button that toggles auto-push. extractBackground draws the
 * widgets built in init, offset from the centred GUI corner, and extractRenderState adds tooltips
 * after the default rendering. Clicks on the tab, button or panel are handled before the default
 * container handling, and I/O and auto-push changes go to the server as packets. Face buttons are
 * relative to the block's FACING and mapped to absolute directions.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.machine.component.GuiText;
import fr.zaldatra.zymex.machine.component.RenderableArrow;
import fr.zaldatra.zymex.machine.component.RenderableEnergyBar;
import fr.zaldatra.zymex.machine.component.RenderableFluidGauge;
import fr.zaldatra.zymex.machine.component.RenderableSlot;
import fr.zaldatra.zymex.machine.component.RenderableUpgradePanel;
import fr.zaldatra.zymex.machine.io.IOType;
import fr.zaldatra.zymex.machine.io.SidedIOConfig;
import fr.zaldatra.zymex.network.ConfigureAutoPushPacket;
import fr.zaldatra.zymex.network.ConfigureIOPacket;
import fr.zaldatra.zymex.util.GuiUtils;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * Ecran du Bio Decenter. Utilise les systemes standards (arrow, energy bar, fluid gauge, upgrades, autopush, I/O).
 */
public class BioDecenterScreen extends AbstractContainerScreen<BioDecenterMenu> {

  // Layout specifique
  public static final int X_TANK = 35;
  public static final int Y_TANK = 16;
  public static final int TANK_WIDTH = 20;
  public static final int TANK_HEIGHT = 52;
  public static final int X_OUTPUT_SLOT = 112;
  public static final int Y_OUTPUT_SLOT = 35;
  public static final int X_ARROW = 62;
  public static final int Y_ARROW = 36;
  public static final int X_ENERGY_BAR = 8;
  public static final int Y_ENERGY_BAR = 16;
  public static final int ENERGY_BAR_WIDTH = 14;
  public static final int ENERGY_BAR_HEIGHT = 52;
  public static final int Y_FILTER_SLOT = 56;

  /**
   * Drawn at full imageWidth by imageHeight, with the texture size given as the same dimensions.
   */
  private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("zymex",
      "textures/gui/base.png");

  // Constantes I/O
  private static final int BUTTON_SIZE = 16;
  private static final int BUTTON_GAP = 2;
  private static final int PANEL_PADDING = 5;
  private static final int GRID_WIDTH = 3 * BUTTON_SIZE + 2 * BUTTON_GAP; // 52
  private static final int GRID_HEIGHT = 3 * BUTTON_SIZE + 2 * BUTTON_GAP; // 52
  private static final int PANEL_WIDTH = GRID_WIDTH + 2 * PANEL_PADDING; // 62
  private static final int PANEL_HEIGHT = GRID_HEIGHT + 2 * PANEL_PADDING; // 62
  private static final int TAB_WIDTH = 22;
  private static final int TAB_HEIGHT = 22;
  private static final int AUTO_PUSH_BTN_WIDTH = 22;
  private static final int AUTO_PUSH_BTN_HEIGHT = 22;
  private static final int AUTO_PUSH_BTN_GAP = 2;

  /**
   * These widgets are built in init from the centred corner, so their screen positions are only
   * valid after init has run.
   */
  private RenderableSlot outputSlot;
  private RenderableSlot filterSlot;

  private RenderableUpgradePanel upgradePanel;
  private RenderableArrow progressArrow;
  private RenderableEnergyBar energyBar;
  private RenderableFluidGauge fluidGauge;

  /** Mapping interne face relative -> position dans la grille 3x3 (col, row). */
  private enum RelativeFace {
    /**
     * UP sits top-middle, LEFT, FRONT and RIGHT fill the middle row, DOWN is bottom-middle and
     * BACK bottom-right; cells (0,0), (2,0) and (0,2) stay empty.
     */
    UP(1, 0, "face.zymex.up"),
    LEFT(0, 1, "face.zymex.left"),
    FRONT(1, 1, "face.zymex.front"),
    RIGHT(2, 1, "face.zymex.right"),
    DOWN(1, 2, "face.zymex.down"),
    BACK(2, 2, "face.zymex.back");

    final int col, row;
    final String translationKey;

    RelativeFace(int col, int row, String translationKey) {
      this.col = col;
      this.row = row;
      this.translationKey = translationKey;
    }
  }

  /**
   * Stored only on this screen instance, so the panel starts closed each time the screen is
   * created; only a tab click toggles it.
   */
  private boolean ioPanelOpen = false;

  public BioDecenterScreen(BioDecenterMenu menu, Inventory playerInv, Component title) {
    super(menu, playerInv, title);
  }

  @Override
  protected void init() {
    super.init();
    // Moving the default title and inventory labels far down keeps them off-screen; the title is
    // drawn by GuiText instead.
    this.inventoryLabelY = 10000;
    this.titleLabelY = 10000;

    // Top-left of the centred GUI; the other methods recompute it the same way rather than storing
    // it.
    int x = (this.width - this.imageWidth) / 2;
    int y = (this.height - this.imageHeight) / 2;

    this.outputSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL, x + X_OUTPUT_SLOT, y + Y_OUTPUT_SLOT,
        RenderableSlot.SlotOverlay.OUTPUT);
    this.filterSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL, x + BioDecenterMenu.X_UPGRADE_SLOT,
        y + Y_FILTER_SLOT, RenderableSlot.SlotOverlay.FILTER);
    this.upgradePanel = new RenderableUpgradePanel(menu.getUpgradeSlotCount(), 1, x, y,
        BioDecenterMenu.X_UPGRADE_SLOT, 35);

    // The arrow is drawn 4 pixels below Y_ARROW.
    this.progressArrow = new RenderableArrow(x + X_ARROW, y + Y_ARROW + 4);

    // Barre d'energie
    this.energyBar = new RenderableEnergyBar(x + X_ENERGY_BAR, y + Y_ENERGY_BAR,
        ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT);

    // Jauge de fluide
    this.fluidGauge = new RenderableFluidGauge(x + X_TANK, y + Y_TANK, TANK_WIDTH, TANK_HEIGHT);
  }

  public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
    int x = (this.width - this.imageWidth) / 2;
    int y = (this.height - this.imageHeight) / 2;

    GuiUtils.renderBackgroundTexture(guiGraphics, TEXTURE, this.imageWidth, this.imageHeight, x, y,
        this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);

    this.outputSlot.render(guiGraphics);
    this.filterSlot.render(guiGraphics);
    this.upgradePanel.renderSlots(guiGraphics);

    new GuiText(x, y, this.imageWidth, "screen.zymex.bio_decenter_title")
        .renderAsTitle(guiGraphics, this.font);

    this.progressArrow.render(guiGraphics);
    // The progress fill is drawn only while crafting, scaled to the arrow image width.
    if (menu.isCrafting()) {
      this.progressArrow.renderProgressArrow(guiGraphics, menu.getScaledProgress(RenderableArrow.IMAGE_WIDTH));
    }

    // Barre d'energie (50 = hauteur de la zone visible)
    this.energyBar.render(guiGraphics, menu.getScaledEnergy(50));

    // Jauge de fluide (hauteur 50)
    this.fluidGauge.renderInputWithProgress(guiGraphics, menu.getScaledFluid(50), menu.getFluidStack());

    // Tab and button are drawn before the panel, so an open panel lies on top of anything beneath
    // it.
    renderIOTab(guiGraphics, x, y);
    renderAutoPushButton(guiGraphics, x, y, mouseX, mouseY);
    if (ioPanelOpen) {
      renderIOPanel(guiGraphics, x, y, mouseX, mouseY);
    }
  }

  @Override
  public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
    // super renders the container first, then the tooltips below are set for the frame.
    super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);

    this.energyBar.renderTooltip(guiGraphics, this.font, mouseX, mouseY,
        menu.getEnergyStored(), menu.getMaxEnergy());

    renderFilterTooltip(guiGraphics, mouseX, mouseY);
    this.upgradePanel.renderTooltips(guiGraphics, this.font, mouseX, mouseY, menu);

    this.fluidGauge.renderTooltip(guiGraphics, this.font, mouseX, mouseY,
        menu.getFluidStack(), menu.getFluidAmount(), menu.getTankCapacity());

    renderAutoPushTooltip(guiGraphics, mouseX, mouseY);
    if (ioPanelOpen) {
      renderIOTooltips(guiGraphics, mouseX, mouseY);
    }
  }

  // ==================== Input ====================

  @Override
  public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
    double mouseX = event.x();
    double mouseY = event.y();

    int guiX = (this.width - this.imageWidth) / 2;
    int guiY = (this.height - this.imageHeight) / 2;

    // Onglet I/O
    int tabX = guiX - TAB_WIDTH;
    // The tab hangs off the GUI's left edge, starting 4 pixels down; e.g. guiX = 100 gives a tab
    // spanning x 78 to 99.
    int tabY = guiY + 4;
    if (mouseX >= tabX && mouseX < tabX + TAB_WIDTH
        && mouseY >= tabY && mouseY < tabY + TAB_HEIGHT) {
      // Returning true keeps the click from reaching the default slot handling.
      ioPanelOpen = !ioPanelOpen;
      return true;
    }

    // Bouton auto-push
    int autoPushBtnX = tabX;
    // The auto-push button sits under the tab at the same x, 2 pixels below it.
    int autoPushBtnY = tabY + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;
    if (mouseX >= autoPushBtnX && mouseX < autoPushBtnX + AUTO_PUSH_BTN_WIDTH
        && mouseY >= autoPushBtnY && mouseY < autoPushBtnY + AUTO_PUSH_BTN_HEIGHT) {
      BioDecenterBlockEntity be = menu.getBlockEntity();
      // The packet carries the negation of the menu's current flag. Nothing is changed locally
      // here, and the button keeps showing whatever menu.isAutoPush reports.
      boolean newValue = !menu.isAutoPush();
      ClientPacketDistributor.sendToServer(
          new ConfigureAutoPushPacket(be.getBlockPos(), newValue));
      return true;
    }

    // Panneau I/O
    if (ioPanelOpen) {
      // The panel lies left of the tab with a 2-pixel gap: guiX - 22 - 2 - 62 = guiX - 86.
      // renderIOPanel and renderIOTooltips repeat this formula, so all three must change together.
      int panelX = guiX - TAB_WIDTH - 2 - PANEL_WIDTH;
      int panelY = guiY + 4;

      BioDecenterBlockEntity be = menu.getBlockEntity();
      Direction facing = be.getBlockState()
          .getValue(MachineBlock.FACING);

      for (RelativeFace face : RelativeFace.values()) {
        // Cell origin is padding plus index times 18; e.g. BACK at (2,2) spans panelX + 41 to +
        // 57, leaving 5 pixels before the right edge.
        int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
        int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

        if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
            && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {
          Direction absoluteDir = toAbsolute(face, facing);
          IOType newType;
          // Shift-click resets the face to NONE; a plain click advances to the next type among
          // those the block entity supports.
          if (event.hasShiftDown()) {
            newType = IOType.NONE;
          } else {
            newType = be.getIOConfig().get(absoluteDir)
                .cycleAmong(be.getSupportedIOTypes());
          }
          // The client copy is set at once so the panel shows the new colour immediately, and the
          // packet sends the same absolute direction and type to the server.
          be.getIOConfig().set(absoluteDir, newType);
          ClientPacketDistributor.sendToServer(
              new ConfigureIOPacket(be.getBlockPos(), absoluteDir, newType));
          return true;
        }
      }
      // The panel's padding and gaps take the click too: it is no click outside, which drops the carried item.
      if (mouseX >= panelX && mouseX < panelX + PANEL_WIDTH
          && mouseY >= panelY && mouseY < panelY + PANEL_HEIGHT) return true;
    }

    // Clicks outside the tab, button and open panel fall through to default container handling.
    return super.mouseClicked(event, doubleClick);
  }

  // ==================== Rendu I/O ====================

  private void renderIOTab(GuiGraphicsExtractor guiGraphics, int guiX, int guiY) {
    int tabX = guiX - TAB_WIDTH;
    int tabY = guiY + 4;
    // The tab fill is lighter while the panel is open.
    int tabColor = ioPanelOpen ? 0xFF505050 : 0xFF404040;
    guiGraphics.fill(tabX, tabY, tabX + TAB_WIDTH, tabY + TAB_HEIGHT, tabColor);
    GuiUtils.drawOutline(guiGraphics, tabX, tabY, TAB_WIDTH, TAB_HEIGHT, 0xFF606060);
    String label = "I/O";
    int textWidth = this.font.width(label);
    // The label is centred horizontally by its font width and placed 7 pixels down.
    guiGraphics.text(this.font, label,
        tabX + (TAB_WIDTH - textWidth) / 2, tabY + 7, 0xFFFFFFFF, false);
  }

  private void renderIOPanel(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX,
      int mouseY) {
    int panelX = guiX - TAB_WIDTH - 2 - PANEL_WIDTH;
    int panelY = guiY + 4;

    guiGraphics.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xCC262626);
    GuiUtils.drawOutline(guiGraphics, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, 0xFF606060);

    BioDecenterBlockEntity be = menu.getBlockEntity();
    Direction facing = be.getBlockState()
        .getValue(MachineBlock.FACING);
    SidedIOConfig ioConfig = be.getIOConfig();

    for (RelativeFace face : RelativeFace.values()) {
      int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
      int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

      // The mapping is redone every frame from the current FACING, so each button follows the
      // block's rotation.
      Direction absoluteDir = toAbsolute(face, facing);
      IOType type = ioConfig.get(absoluteDir);
      int color = type.getColor();

      guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, color);

      boolean hovered = mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
          && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE;
      // Hover adds a translucent white layer over the type colour and switches the outline to
      // white.
      if (hovered) {
        guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, 0x40FFFFFF);
      }
      GuiUtils.drawOutline(guiGraphics, btnX, btnY, BUTTON_SIZE, BUTTON_SIZE,
          hovered ? 0xFFFFFFFF : 0xFF808080);
    }
  }

  private void renderIOTooltips(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
    int guiX = (this.width - this.imageWidth) / 2;
    int guiY = (this.height - this.imageHeight) / 2;
    int panelX = guiX - TAB_WIDTH - 2 - PANEL_WIDTH;
    int panelY = guiY + 4;

    BioDecenterBlockEntity be = menu.getBlockEntity();
    Direction facing = be.getBlockState()
        .getValue(MachineBlock.FACING);
    SidedIOConfig ioConfig = be.getIOConfig();

    for (RelativeFace face : RelativeFace.values()) {
      int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
      int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

      if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
          && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {
        Direction absoluteDir = toAbsolute(face, facing);
        IOType type = ioConfig.get(absoluteDir);
        // The tooltip reads "face : type", using the translated face name.
        String faceName = Component.translatable(face.translationKey).getString();
        String typeName = type.getDisplayName();
        guiGraphics.setTooltipForNextFrame(this.font,
            Component.literal(faceName + " : " + typeName), mouseX, mouseY);
        // Buttons do not overlap, so the first hit is the only one.
        break;
      }
    }
  }

  /** Convertir une face relative en direction absolue selon la facing. */
  private Direction toAbsolute(RelativeFace face,
      Direction facing) {
    // UP and DOWN ignore facing; the horizontal faces rotate with it. E.g. facing NORTH gives
    // FRONT NORTH, BACK SOUTH, LEFT EAST and RIGHT WEST, which is left and right as seen by
    // someone looking at the front.
    return switch (face) {
      case UP -> Direction.UP;
      case DOWN -> Direction.DOWN;
      case FRONT -> facing;
      case BACK -> facing.getOpposite();
      case LEFT -> facing.getClockWise();
      case RIGHT -> facing.getCounterClockWise();
    };
  }

  private void renderFilterTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
    if (mouseX >= this.filterSlot.x() && mouseX < this.filterSlot.x() + RenderableSlot.DESIRED_IMAGE_WIDTH
        && mouseY >= this.filterSlot.y() && mouseY < this.filterSlot.y() + RenderableSlot.DESIRED_IMAGE_HEIGHT) {
      // The filter is the last machine-side slot the menu adds, so its index is containerSlots -
      // 1.
      int filterMenuIndex = menu.containerSlots - 1;
      // The hint appears only while the filter slot is empty.
      if (!menu.getSlot(filterMenuIndex).hasItem()) {
        guiGraphics.setTooltipForNextFrame(this.font,
            Component.translatable("tooltip.zymex.filter_slot"), mouseX, mouseY);
      }
    }
  }

  private void renderAutoPushButton(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX,
      int mouseY) {
    int btnX = guiX - TAB_WIDTH;
    int btnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;
    boolean enabled = menu.isAutoPush();
    // A green background shows that auto-push is on.
    int bgColor = enabled ? 0xFF2E7D32 : 0xFF404040;
    guiGraphics.fill(btnX, btnY, btnX + AUTO_PUSH_BTN_WIDTH, btnY + AUTO_PUSH_BTN_HEIGHT, bgColor);
    boolean hovered = mouseX >= btnX && mouseX < btnX + AUTO_PUSH_BTN_WIDTH
        && mouseY >= btnY && mouseY < btnY + AUTO_PUSH_BTN_HEIGHT;
    if (hovered) {
      guiGraphics.fill(btnX, btnY, btnX + AUTO_PUSH_BTN_WIDTH, btnY + AUTO_PUSH_BTN_HEIGHT,
          0x40FFFFFF);
    }
    GuiUtils.drawOutline(guiGraphics, btnX, btnY, AUTO_PUSH_BTN_WIDTH, AUTO_PUSH_BTN_HEIGHT,
        hovered ? 0xFFFFFFFF : 0xFF606060);
    String label = Component
        .translatable("button.zymex.auto_push.short").getString();
    int textWidth = this.font.width(label);
    int textX = btnX + (AUTO_PUSH_BTN_WIDTH - textWidth) / 2;
    // With the 22-pixel button this puts the label at btnY + 7, the same offset the I/O tab label
    // uses.
    int textY = btnY + (AUTO_PUSH_BTN_HEIGHT - 9) / 2 + 1;
    guiGraphics.text(this.font, label, textX, textY, 0xFFFFFFFF, false);
  }

  private void renderAutoPushTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
    int guiX = (this.width - this.imageWidth) / 2;
    int guiY = (this.height - this.imageHeight) / 2;
    int btnX = guiX - TAB_WIDTH;
    int btnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;
    if (mouseX >= btnX && mouseX < btnX + AUTO_PUSH_BTN_WIDTH
        && mouseY >= btnY && mouseY < btnY + AUTO_PUSH_BTN_HEIGHT) {
      // The tooltip text follows the current state, not the state a click would switch to.
      String tooltipKey = menu.isAutoPush() ? "tooltip.zymex.auto_push.enabled"
          : "tooltip.zymex.auto_push.disabled";
      guiGraphics.setTooltipForNextFrame(this.font,
          Component.translatable(tooltipKey), mouseX, mouseY);
    }
  }
}
