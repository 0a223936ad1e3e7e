/*
 * Client screen that draws the chamber's background, filter slot, energy bar and a status panel
 * fed by the menu, plus an I/O tab on the left edge of the window. Clicking the tab toggles a
 * panel of face buttons laid out relative to the block's facing. Clicking a button changes that
 * face's I/O type, sets it on the client-side block entity right away, and sends a
 * ConfigureIOPacket to the server. Tab, panel and button coordinates are recomputed in every
 * render, click and tooltip method from the same constants, so what is drawn, what is clicked and
 * what is hovered always line up.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.machine.component.GuiText;
import fr.zaldatra.zymex.machine.component.RenderableEnergyBar;
import fr.zaldatra.zymex.machine.component.RenderableSlot;
import fr.zaldatra.zymex.machine.io.IOType;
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
 * GUI screen for the Zymolytic Chamber.
 */
public class ZymolyticChamberScreen extends AbstractContainerScreen<ZymolyticChamberMenu> {

  //region Layout constants
  public static final int X_ENERGY_BAR = 135;
  public static final int Y_ENERGY_BAR = 16;
  public static final int ENERGY_BAR_WIDTH = 14;
  public static final int ENERGY_BAR_HEIGHT = 52;

  private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("zymex", "textures/gui/base.png");

  private static final int BUTTON_SIZE = 16;

  private static final int BUTTON_GAP = 2;

  private static final int PANEL_PADDING = 5;

  /**
   * With 16-pixel buttons and 2-pixel gaps the grid is 3*16 + 2*2 = 52 pixels square, and the
   * panel adds 5 pixels of padding per side for 62.
   */
  private static final int GRID_WIDTH = 3 * BUTTON_SIZE + 2 * BUTTON_GAP;

  private static final int GRID_HEIGHT = 3 * BUTTON_SIZE + 2 * BUTTON_GAP;

  private static final int PANEL_WIDTH = GRID_WIDTH + 2 * PANEL_PADDING;

  private static final int PANEL_HEIGHT = GRID_HEIGHT + 2 * PANEL_PADDING;

  private static final int TAB_WIDTH = 22;

  private static final int TAB_HEIGHT = 22;

  private static final int STATUS_X = 10;

  private static final int STATUS_Y = 25;
  //endregion

  //region Fields
  private RenderableSlot filterSlot;
  private RenderableEnergyBar energyBar;
  //endregion

  //region Constructor
  public ZymolyticChamberScreen(
    ZymolyticChamberMenu menu, Inventory playerInv, Component title
  ) {
    super(menu, playerInv, title);
  }
  //endregion

  //region Inner enum
  private enum RelativeFace {
    /**
     * Each face sits at (col, row) in a 3x3 grid; the cells at (0,0), (2,0) and (0,2) stay empty.
     */
    UP(1, 0, "face.zymex.up"),
    LEFT(0, 1, "face.zymex.left"),
    FRONT(1, 1, "face.zymex.front"),
    RIGHT(2, 1, "face.zymex.right"),
    DOWN(1, 2, "face.zymex.down"),
    BACK(2, 2, "face.zymex.back");

    final int col;
    final int row;
    final String translationKey;

    RelativeFace(int col, int row, String translationKey) {
      this.col = col;
      this.row = row;
      this.translationKey = translationKey;
    }
  }
  //endregion

  //region Fields
  private boolean ioPanelOpen = false;
  //endregion

  //region Lifecycle
  @Override
  protected void init() {
    super.init();
    // Moving both default labels far below the window hides them; the title is drawn by GuiText in
    // extractBackground instead.
    this.inventoryLabelY = 10000;
    this.titleLabelY = 10000;

    // Top-left corner of the centred window, the origin for every offset below.
    var x = (this.width - this.imageWidth) / 2;
    var y = (this.height - this.imageHeight) / 2;

    this.filterSlot = new RenderableSlot(
      RenderableSlot.SlotType.NORMAL, x + 90, y + 35, RenderableSlot.SlotOverlay.FILTER
    );
    this.energyBar = new RenderableEnergyBar(
      x + X_ENERGY_BAR, y + Y_ENERGY_BAR, ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT
    );
  }
  //endregion

  //region Rendering
  @Override
  public void extractBackground(
    GuiGraphicsExtractor guiGraphics,
    int mouseX,
    int mouseY,
    float partialTick
  ) {
    var x = (this.width - this.imageWidth) / 2;
    var y = (this.height - this.imageHeight) / 2;

    GuiUtils.renderBackgroundTexture(
      guiGraphics, TEXTURE, this.imageWidth, this.imageHeight, x, y,
      this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);

    this.filterSlot.render(guiGraphics);

    new GuiText(x, y, this.imageWidth, "screen.zymex.zymolytic_chamber_title")
      .renderAsTitle(guiGraphics, this.font);

    // The bar fill comes from the menu's energy scaled to 50.
    this.energyBar.render(guiGraphics, this.menu.getScaledEnergy(50));

    //Status panel
    renderStatusPanel(guiGraphics, x, y);

    renderIOTab(guiGraphics, x, y);
    if (ioPanelOpen) {
      renderIOPanel(guiGraphics, x, y, mouseX, mouseY);
    }
  }

  private void renderStatusPanel(GuiGraphicsExtractor guiGraphics, int guiX, int guiY) {
    var px = guiX + STATUS_X;
    var py = guiY + STATUS_Y;

    var active = this.menu.isActive();
    var purificationRate = this.menu.getPurificationRate();
    var pollutionLevel = this.menu.getPollutionLevel();

    var statusText = active
      ? Component.translatable("screen.zymex.zymolytic_chamber.active").getString()
      : Component.translatable("screen.zymex.zymolytic_chamber.inactive").getString();
    // ARGB colours: green while active, red while inactive.
    var statusColor = active ? 0xFF55FF55 : 0xFFFF5555;
    guiGraphics.text(this.font, statusText, px, py, statusColor, false);

    // Rate and pollution level are shown with one decimal; the "%%" in the second format prints a
    // literal percent sign.
    var rateText = String.format("%.1f/t", purificationRate);
    guiGraphics.text(this.font,
      Component.translatable("screen.zymex.zymolytic_chamber.rate", rateText).getString(),
      px, py + 12, 0xFFAAAAAA, false);

    var pollText = String.format("%.1f%%", pollutionLevel);
    guiGraphics.text(this.font,
      Component.translatable("screen.zymex.zymolytic_chamber.pollution", pollText).getString(),
      px, py + 24, 0xFFAAAAAA, false);

  }

  @Override
  public void extractRenderState(
    GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick
  ) {
    // The superclass draws slots and items first, so the tooltips set afterwards appear over them.
    super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);

    this.energyBar.renderTooltip(guiGraphics, this.font, mouseX, mouseY,
      this.menu.getEnergyStored(), this.menu.getMaxEnergy());

    renderFilterTooltip(guiGraphics, mouseX, mouseY);
    if (ioPanelOpen) {
      renderIOTooltips(guiGraphics, mouseX, mouseY);
    }
  }

  private void renderFilterTooltip(
    GuiGraphicsExtractor guiGraphics,
    int mouseX,
    int mouseY
  ) {
    if (mouseX >= this.filterSlot.x()
      && mouseX < this.filterSlot.x() + RenderableSlot.DESIRED_IMAGE_WIDTH
      && mouseY >= this.filterSlot.y()
      && mouseY < this.filterSlot.y() + RenderableSlot.DESIRED_IMAGE_HEIGHT
    ) {
      // The hint only shows for an empty slot; when a filter is present nothing is set here.
      if (!this.menu.getSlot(ZymolyticChamberBlockEntity.FILTER_SLOT).hasItem()) {
        guiGraphics.setTooltipForNextFrame(
          this.font,
          Component.translatable("tooltip.zymex.purifier_filter_slot"),
          mouseX,
          mouseY
        );
      }
    }
  }
  //endregion

  //region Mouse input

  @Override
  public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
    double mouseX = event.x();
    double mouseY = event.y();
    int guiX = (width - imageWidth) / 2;
    int guiY = (height - imageHeight) / 2;

    // Clic sur l'onglet I/O
    int tabX = guiX - TAB_WIDTH;
    // The tab sits flush against the left edge of the window, 4 pixels below its top, at the same
    // height as the panel.
    int tabY = guiY + 4;
    if (mouseX >= tabX && mouseX < tabX + TAB_WIDTH
      && mouseY >= tabY && mouseY < tabY + TAB_HEIGHT
    ) {
      // Toggling consumes the click so it never reaches slot handling.
      ioPanelOpen = !ioPanelOpen;
      return true;
    }

    // Clic sur une case du panneau
    if (ioPanelOpen) {
      // The panel sits left of the tab with a 2-pixel gap: guiX - 22 - 2 - 62 = guiX - 86.
      int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
      int panelY = guiY + 4;
      var be = menu.getBlockEntity();
      var facing = be.getBlockState().getValue(MachineBlock.FACING);

      for (RelativeFace rel : RelativeFace.values()) {
        // Cell origin from grid position: RIGHT at col 2, row 1 lands at panelX + 5 + 2*18 =
        // panelX + 41 and panelY + 5 + 18 = panelY + 23.
        int btnX = panelX + PANEL_PADDING + rel.col * (BUTTON_SIZE + BUTTON_GAP);
        int btnY = panelY + PANEL_PADDING + rel.row * (BUTTON_SIZE + BUTTON_GAP);
        if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
          && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE
        ) {
          Direction absoluteDir = toAbsolute(rel, facing);
          // Shift-click resets the face to NONE; a plain click advances the current type among the
          // block's supported types.
          IOType newType = event.hasShiftDown()
            ? IOType.NONE
            : be.getIOConfig().get(absoluteDir).cycleAmong(be.getSupportedIOTypes());
          // Setting the type locally lets the panel show the new colour on the next frame instead
          // of waiting for the server.
          be.getIOConfig().set(absoluteDir, newType);
          ClientPacketDistributor.sendToServer(
            new ConfigureIOPacket(be.getBlockPos(), absoluteDir, newType)
          );
          return true;
        }
      }
      // The panel's padding and gaps take the click too: it is no click outside, which drops the carried item.
      if (mouseX >= panelX && mouseX < panelX + PANEL_WIDTH
          && mouseY >= panelY && mouseY < panelY + PANEL_HEIGHT) return true;
    }

    // Clicks outside the tab and the open panel fall through to normal slot handling.
    return super.mouseClicked(event, doubleClick);
  }
  //endregion

  //region I/O tab rendering
  private void renderIOTab(GuiGraphicsExtractor guiGraphics, int guiX, int guiY) {
    int tabX = guiX - TAB_WIDTH;
    int tabY = guiY + 4;

    // The tab is drawn lighter while the panel is open.
    int tabColor = ioPanelOpen ? 0xFF505050 : 0xFF404040;
    guiGraphics.fill(tabX, tabY, tabX + TAB_WIDTH, tabY + TAB_HEIGHT, tabColor);
    GuiUtils.drawOutline(guiGraphics, tabX, tabY, TAB_WIDTH, TAB_HEIGHT, 0xFF606060);

    String label = "I/O";
    int textWidth = font.width(label);
    // Integer centring of the label within the 22-pixel tab width.
    guiGraphics.text(font, label,
      tabX + (TAB_WIDTH - textWidth) / 2, tabY + 7, 0xFFFFFFFF, false);
  }
  //endregion

  //region I/O panel rendering
  private void renderIOPanel(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY) {
    int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
    int panelY = guiY + 4;

    // Alpha 0xCC leaves the panel slightly see-through.
    guiGraphics.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xCC262626);
    GuiUtils.drawOutline(guiGraphics, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, 0xFF606060);

    var be = menu.getBlockEntity();
    var facing = be.getBlockState().getValue(MachineBlock.FACING);
    var ioConfig = be.getIOConfig();

    for (RelativeFace rel : RelativeFace.values()) {
      int btnX = panelX + PANEL_PADDING + rel.col * (BUTTON_SIZE + BUTTON_GAP);
      int btnY = panelY + PANEL_PADDING + rel.row * (BUTTON_SIZE + BUTTON_GAP);

      var absoluteDir = toAbsolute(rel, facing);
      IOType type = ioConfig.get(absoluteDir);
      int color = type.getColor();

      guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, color);

      boolean hovered = mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
        && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE;
      if (hovered) {
        // A translucent white overlay drawn over the type colour marks the hovered button, which
        // also gets a white outline.
        guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, 0x40FFFFFF);
      }
      GuiUtils.drawOutline(guiGraphics, btnX, btnY, BUTTON_SIZE, BUTTON_SIZE,
        hovered ? 0xFFFFFFFF : 0xFF808080);
    }
  }
  //endregion

  //region Tooltips I/O
  private void renderIOTooltips(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
    int guiX = (width - imageWidth) / 2;
    int guiY = (height - imageHeight) / 2;
    int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
    int panelY = guiY + 4;

    var be = menu.getBlockEntity();
    var facing = be.getBlockState().getValue(MachineBlock.FACING);
    var ioConfig = be.getIOConfig();

    for (RelativeFace rel : RelativeFace.values()) {
      int btnX = panelX + PANEL_PADDING + rel.col * (BUTTON_SIZE + BUTTON_GAP);
      int btnY = panelY + PANEL_PADDING + rel.row * (BUTTON_SIZE + BUTTON_GAP);

      if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
        && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE
      ) {
        var absoluteDir = toAbsolute(rel, facing);
        IOType type = ioConfig.get(absoluteDir);
        var faceName = Component.translatable(rel.translationKey).getString();
        var typeName = type.getDisplayName();
        guiGraphics.setTooltipForNextFrame(
          font, Component.literal(faceName + " : " + typeName), mouseX, mouseY);
        // Buttons do not overlap, so at most one can match and the loop stops at the first hit.
        break;
      }
    }
  }
  //endregion

  //region Direction helpers
  private Direction toAbsolute(RelativeFace rel, Direction facing) {
    // Relative faces are seen from a player looking at the block's front: for a block facing
    // north, LEFT is north.getClockWise() = east and BACK is south, while UP and DOWN ignore
    // facing.
    return switch (rel) {
      case UP -> Direction.UP;
      case LEFT -> facing.getClockWise();
      case FRONT -> facing;
      case RIGHT -> facing.getCounterClockWise();
      case DOWN -> Direction.DOWN;
      case BACK -> facing.getOpposite();
    };
  }
  //endregion
}
