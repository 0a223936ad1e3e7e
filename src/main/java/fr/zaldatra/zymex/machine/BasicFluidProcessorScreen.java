/*
 * Draws the fluid processor window from the menu's synced values: a background, a filter slot,
 * upgrade slots, a progress arrow, an energy bar and three fluid gauges, plus an I/O tab, an
 * auto-push button and a 3×3 side-configuration panel outside the window's left edge. init()
 * builds the renderable components at offsets from the centred window origin, and both render
 * passes read those fields, so they rely on init() having run. The tab toggles ioPanelOpen, which
 * gates both the panel's drawing and its tooltips. Panel and button hit boxes are recomputed
 * separately in mouseClicked and in the render and tooltip methods, so a layout change must be
 * made in each.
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
 * Écran du Basic Fluid Processor.
 *
 * <p>Affiche :</p>
 * <ul>
 *   <li>2 tanks d'entrée (primary + secondary)</li>
 *   <li>1 tank de sortie</li>
 *   <li>1 flèche de progression de crafting</li>
 *   <li>1 barre d'énergie</li>
 *   <li>1 slot de filtre de machine (config)</li>
 *   <li>1 panel d'upgrades</li>
 * </ul>
 */
public class BasicFluidProcessorScreen extends AbstractContainerScreen<BasicFluidProcessorMenu> {

    // ── Positions GUI pour le rendu des jauges et de la barre d'énergie ──
    // Ces constantes définissent où les jauges doivent être positionnées dans l'écran GUI.
    public static final int X_PRIMARY_TANK = 35;
    /**
     * The secondary tank starts 24 pixels after the primary one: 35 plus the 20-pixel tank width
     * leaves a 4-pixel gap before 59.
     */
    public static final int X_SECONDARY_TANK = 59;
    public static final int Y_TANK = 16;
    public static final int TANK_WIDTH = 20;
    public static final int TANK_HEIGHT = 52;
    /**
     * All three gauges share Y_TANK, TANK_WIDTH and TANK_HEIGHT and differ only in x.
     */
    public static final int X_OUTPUT_TANK = 125;

    public static final int X_ARROW = 86;
    public static final int Y_ARROW = 36;
    public static final int ARROW_LEFT_CROP = 16;

    public static final int X_ENERGY_BAR = 8;
    public static final int Y_ENERGY_BAR = 16;
    public static final int ENERGY_BAR_WIDTH = 14;
    public static final int ENERGY_BAR_HEIGHT = 52;

    /**
     * Only the filter slot's y is set here; its x is the menu's X_UPGRADE_SLOT, so it lines up
     * with the upgrade column.
     */
    public static final int Y_FILTER_SLOT = 56;

    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("zymex", "textures/gui/base.png");

    private static final int BUTTON_SIZE = 16;
    private static final int BUTTON_GAP = 2;
    private static final int PANEL_PADDING = 5;
    /**
     * Three 16-pixel buttons with two 2-pixel gaps give 52 pixels; the 5-pixel padding on each
     * side makes PANEL_WIDTH and PANEL_HEIGHT 62.
     */
    private static final int GRID_WIDTH = BUTTON_SIZE * 3 + BUTTON_GAP * 2;
    private static final int GRID_HEIGHT = BUTTON_SIZE * 3 + BUTTON_GAP * 2;
    private static final int PANEL_WIDTH = GRID_WIDTH + PANEL_PADDING * 2;
    private static final int PANEL_HEIGHT = GRID_HEIGHT + PANEL_PADDING * 2;
    private static final int TAB_WIDTH = 22;
    private static final int TAB_HEIGHT = 22;
    private static final int AUTO_PUSH_BTN_WIDTH = 22;
    private static final int AUTO_PUSH_BTN_HEIGHT = 22;
    private static final int AUTO_PUSH_BTN_GAP = 2;

    /**
     * Each face has a cell in the 3×3 grid laid out like an unfolded cube: UP above FRONT, LEFT
     * and RIGHT on either side, and DOWN below. BACK takes the bottom-right cell (2,2), so cells
     * (0,0), (2,0) and (0,2) stay empty.
     */
    private enum RelativeFace {
        UP(1, 0, "face.zymex.up"),
        LEFT(0, 1, "face.zymex.left"),
        FRONT(1, 1, "face.zymex.front"),
        RIGHT(2, 1, "face.zymex.right"),
        DOWN(1, 2, "face.zymex.down"),
        BACK(2, 2, "face.zymex.back");

        /**
         * col and row are grid indices from 0 to 2, turned into pixels as index × (BUTTON_SIZE +
         * BUTTON_GAP).
         */
        final int col;
        final int row;
        final String translationKey;

        RelativeFace(int col, int row, String translationKey) {
            this.col = col;
            this.row = row;
            this.translationKey = translationKey;
        }
    }

    /**
     * Held only by this screen and never sent to the server, so the panel starts closed each time
     * a new screen is built.
     */
    private boolean ioPanelOpen = false;

    // ── Slots de machine ──
    // 0 emplacements de slots machine : les fluides sont stockés via les tanks.
    private static final int MACHINE_SLOTS_COUNT = 0;

    /**
     * These components stay null until init() runs, and init() rebuilds them whenever the screen
     * is laid out again.
     */
    private RenderableSlot filterSlot;
    private RenderableUpgradePanel upgradePanel;
    private RenderableArrow progressArrow;
    private RenderableEnergyBar energyBar;
    private RenderableFluidGauge primaryGauge;
    private RenderableFluidGauge secondaryGauge;
    private RenderableFluidGauge outputGauge;

    public BasicFluidProcessorScreen(BasicFluidProcessorMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
    }

    @Override
    protected void init() {
        super.init();
        // Hide vanilla labels to avoid overlap with centered titles
        this.inventoryLabelY = 10000;
        this.titleLabelY = 10000;

        // The window is centred: with a width of 400 and imageWidth 176, x = (400 − 176) / 2 =
        // 112. The same formula is repeated in the render, click and tooltip methods.
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        // Filter slot on the right, below output tank
        filterSlot = new RenderableSlot(
                RenderableSlot.SlotType.NORMAL, x + BasicFluidProcessorMenu.X_UPGRADE_SLOT, y + Y_FILTER_SLOT,
                RenderableSlot.SlotOverlay.FILTER);

        // Unlike the other components, the upgrade panel gets the raw window origin plus relative
        // offsets (X_UPGRADE_SLOT and 35) rather than absolute screen coordinates.
        upgradePanel = new RenderableUpgradePanel(
                menu.getUpgradeSlotCount(), MACHINE_SLOTS_COUNT, x, y, BasicFluidProcessorMenu.X_UPGRADE_SLOT, 35);

        // Crée la flèche de progression et la barre d'énergie dans init()
        progressArrow = new RenderableArrow(x + X_ARROW, y + Y_ARROW + 4, ARROW_LEFT_CROP);
        energyBar = new RenderableEnergyBar(x + X_ENERGY_BAR, y + Y_ENERGY_BAR, ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT);

        // Jauges de fluides
        primaryGauge = new RenderableFluidGauge(x + X_PRIMARY_TANK, y + Y_TANK, TANK_WIDTH, TANK_HEIGHT);
        secondaryGauge = new RenderableFluidGauge(x + X_SECONDARY_TANK, y + Y_TANK, TANK_WIDTH, TANK_HEIGHT);
        outputGauge = new RenderableFluidGauge(x + X_OUTPUT_TANK, y + Y_TANK, TANK_WIDTH, TANK_HEIGHT);
    }

    /**
     * Steps draw in order, so each one paints over the earlier ones: first the background texture,
     * then slots, title, arrow, bar and gauges. The side controls come last, and the I/O panel
     * only while it is open.
     */
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        // Fond de panel
        GuiUtils.renderBackgroundTexture(guiGraphics, TEXTURE,
                imageWidth, imageHeight, x, y, imageWidth, imageHeight, imageWidth, imageHeight);

        // Slots
        filterSlot.render(guiGraphics);

        upgradePanel.renderSlots(guiGraphics);

        // Titre - centered
        new GuiText(x, y, imageWidth, "screen.zymex.basic_fluid_processor_title").renderAsTitle(guiGraphics, font);

        // Flèche de progression
        progressArrow.render(guiGraphics);
        // The filled arrow is drawn only while crafting; progress is scaled to the arrow's own
        // display width, so a full recipe fills the whole arrow.
        if (menu.isCrafting()) {
            progressArrow.renderProgressArrow(guiGraphics,
                    menu.getScaledProgress(progressArrow.getDisplayWidth()));
        }

        // Barre d'énergie
        energyBar.render(guiGraphics, menu.getScaledEnergy(50));

        // Jauges de fluides
        primaryGauge.renderInputWithProgress(guiGraphics, menu.getScaledPrimaryFluid(50), menu.getPrimaryFluidStack());
        secondaryGauge.renderInputWithProgress(guiGraphics, menu.getScaledSecondaryFluid(50), menu.getSecondaryFluidStack());
        outputGauge.renderOutputWithProgress(guiGraphics, menu.getScaledOutputFluid(50), menu.getOutputFluidStack());

        renderIOTab(guiGraphics, x, y);
        renderAutoPushButton(guiGraphics, x, y, mouseX, mouseY);
        if (ioPanelOpen) {
            renderIOPanel(guiGraphics, x, y, mouseX, mouseY);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Tooltips are set after the normal render pass, which draws the background and slots, so
        // they can be shown over the finished frame.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);

        // Tooltips de la barre d'énergie, de la cible de filtre machine et de la grille d'upgrades
        energyBar.renderTooltip(guiGraphics, font, mouseX, mouseY,
                menu.getEnergyStored(), menu.getMaxEnergy());
        renderFilterTooltip(guiGraphics, mouseX, mouseY);
        upgradePanel.renderTooltips(guiGraphics, font, mouseX, mouseY, menu);

        // Tooltips des jauges de fluides
        primaryGauge.renderTooltip(guiGraphics, font, mouseX, mouseY,
                menu.getPrimaryFluidStack(),
                menu.getPrimaryFluidAmount(),
                menu.getPrimaryTankCapacity());
        secondaryGauge.renderTooltip(guiGraphics, font, mouseX, mouseY,
                menu.getSecondaryFluidStack(),
                menu.getSecondaryFluidAmount(),
                menu.getSecondaryTankCapacity());
        outputGauge.renderTooltip(guiGraphics, font, mouseX, mouseY,
                menu.getOutputFluidStack(),
                menu.getOutputFluidAmount(),
                menu.getOutputTankCapacity());

        renderAutoPushTooltip(guiGraphics, mouseX, mouseY);

        // Panel tooltips are checked only while the panel is open, the same condition under which
        // the panel is drawn and clickable.
        if (ioPanelOpen) {
            renderIOTooltips(guiGraphics, mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Mouse coordinates arrive as doubles and are compared directly with integer bounds; every
        // hit box includes its left and top edges and excludes its right and bottom ones.
        double mouseX = event.x();
        double mouseY = event.y();
        int guiX = (width - imageWidth) / 2;
        int guiY = (height - imageHeight) / 2;

        // Click on I/O tab
        int tabX = guiX - TAB_WIDTH;
        int tabY = guiY + 4;
        if (mouseX >= tabX && mouseX < tabX + TAB_WIDTH
                && mouseY >= tabY && mouseY < tabY + TAB_HEIGHT) {
            ioPanelOpen = !ioPanelOpen;
            // Returning true consumes the click so it never reaches the slot handling in the
            // superclass.
            return true;
        }

        int autoPushBtnX = tabX;
        // The auto-push button sits 2 pixels below the tab, from guiY + 28 to guiY + 49, and
        // shares the tab's x.
        int autoPushBtnY = tabY + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;
        if (mouseX >= autoPushBtnX && mouseX < autoPushBtnX + AUTO_PUSH_BTN_WIDTH
                && mouseY >= autoPushBtnY && mouseY < autoPushBtnY + AUTO_PUSH_BTN_HEIGHT) {
            BasicFluidProcessorBlockEntity be = menu.getBlockEntity();
            // The new value is the inverse of what the menu reports now. Nothing is changed
            // locally, so the button's colour only flips once the menu reports the server's new
            // state.
            boolean newValue = !menu.isAutoPush();
            ClientPacketDistributor.sendToServer(
                    new ConfigureAutoPushPacket(be.getBlockPos(), newValue));
            return true;
        }

        if (ioPanelOpen) {
            // The panel sits to the left of the tab, 2 pixels away: guiX − 22 − 2 − 62 = guiX −
            // 86, so with guiX 112 it starts at x 26.
            int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
            int panelY = guiY + 4;

            BasicFluidProcessorBlockEntity be = menu.getBlockEntity();
            Direction facing = be.getBlockState().getValue(MachineBlock.FACING);

            for (RelativeFace face : RelativeFace.values()) {
                // For FRONT (col 1, row 1) the button begins 5 + 18 = 23 pixels right of and below
                // the panel's corner.
                int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
                int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

                if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                        && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {
                    // Grid faces are relative to the block's FACING property, so the same cell can
                    // edit a different world side once the machine is rotated.
                    Direction absoluteDir = toAbsolute(face, facing);
                    IOType newType;
                    // Shift-click resets the side to NONE; a plain click moves to the next type
                    // among those the block entity supports.
                    if (event.hasShiftDown()) {
                        newType = IOType.NONE;
                    } else {
                        newType = be.getIOConfig().get(absoluteDir).cycleAmong(be.getSupportedIOTypes());
                    }
                    // The config is written on the client first, so the panel shows the new colour
                    // at once; the packet then asks the server to apply the same change.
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

        // Clicks that hit none of the controls go to the superclass for slot handling.
        return super.mouseClicked(event, doubleClick);
    }

    private void renderIOTab(GuiGraphicsExtractor guiGraphics, int guiX, int guiY) {
        int tabX = guiX - TAB_WIDTH;
        int tabY = guiY + 4;

        // The tab is a lighter grey while the panel is open.
        int tabColor = ioPanelOpen ? 0xFF505050 : 0xFF404040;
        guiGraphics.fill(tabX, tabY, tabX + TAB_WIDTH, tabY + TAB_HEIGHT, tabColor);
        GuiUtils.drawOutline(guiGraphics, tabX, tabY, TAB_WIDTH, TAB_HEIGHT, 0xFF606060);

        String label = "I/O";
        int textWidth = font.width(label);
        // The label is centred by its measured pixel width and placed 7 pixels below the tab's
        // top.
        guiGraphics.text(font, label,
                tabX + (TAB_WIDTH - textWidth) / 2,
                tabY + 7,
                0xFFFFFFFF, false);
    }

    private void renderIOPanel(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY) {
        int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
        int panelY = guiY + 4;

        // The panel's background has alpha 0xCC, so it is partly see-through.
        guiGraphics.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xCC262626);
        GuiUtils.drawOutline(guiGraphics, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, 0xFF606060);

        BasicFluidProcessorBlockEntity be = menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();

        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

            Direction absoluteDir = toAbsolute(face, facing);
            // Each button's colour comes from the side's current I/O type, read live from the
            // block entity's config on every frame.
            IOType type = ioConfig.get(absoluteDir);

            int color = type.getColor();
            guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, color);

            boolean hovered = mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                    && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE;
            if (hovered) {
                // Hovering adds a light white wash over the type colour and turns the outline
                // white.
                guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, 0x40FFFFFF);
            }
            GuiUtils.drawOutline(guiGraphics, btnX, btnY, BUTTON_SIZE, BUTTON_SIZE,
                    hovered ? 0xFFFFFFFF : 0xFF808080);
        }
    }

    private void renderIOTooltips(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        int guiX = (width - imageWidth) / 2;
        int guiY = (height - imageHeight) / 2;
        int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
        int panelY = guiY + 4;

        BasicFluidProcessorBlockEntity be = menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();

        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

            if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                    && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {
                Direction absoluteDir = toAbsolute(face, facing);
                IOType type = ioConfig.get(absoluteDir);
                // The face name is the translated label for the relative face, not the absolute
                // direction, followed by the type's display name.
                String faceName = Component.translatable(face.translationKey).getString();
                String typeName = type.getDisplayName();
                guiGraphics.setTooltipForNextFrame(font,
                        Component.literal(faceName + " : " + typeName), mouseX, mouseY);
                // Buttons do not overlap, so the first hit is the only one and the loop can stop
                // there.
                break;
            }
        }
    }

    /**
     * Maps a grid face to a world direction: UP and DOWN are fixed, and the other four follow
     * FACING. For a machine facing NORTH, FRONT is NORTH, LEFT is EAST, RIGHT is WEST and BACK is
     * SOUTH. LEFT and RIGHT are therefore as seen by someone looking at the front face.
     */
    private Direction toAbsolute(RelativeFace face, Direction facing) {
        return switch (face) {
            case UP -> Direction.UP;
            case LEFT -> facing.getClockWise();
            case FRONT -> facing;
            case RIGHT -> facing.getCounterClockWise();
            case DOWN -> Direction.DOWN;
            case BACK -> facing.getOpposite();
        };
    }

    /**
     * Affiche un tooltip pour la case de filtre de la machine (à droite de l'output tank)
     * lorsqu'elle est vide et que la souris est dessus.
     * Le tooltip n'est pas affiché si le slot contient déjà un item.
     *
     * @param guiGraphics Contexte de rendu graphique
     * @param mouseX      Position X de la souris
     * @param mouseY      Position Y de la souris
     */
    private void renderFilterTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // Vérifier si la souris est dans la zone du slot de filtre
        if (mouseX >= filterSlot.x() && mouseX < filterSlot.x() + RenderableSlot.DESIRED_IMAGE_WIDTH &&
                mouseY >= filterSlot.y() && mouseY < filterSlot.y() + RenderableSlot.DESIRED_IMAGE_HEIGHT) {
            // Récupérer l'index du slot de filtre dans le menu
            int filterMenuIndex = menu.containerSlots - 1;
            // Vérifier que le slot de filtre est vide
            if (!menu.getSlot(filterMenuIndex).hasItem()) {
                guiGraphics.setTooltipForNextFrame(font, Component.translatable("tooltip.zymex.filter_slot"), mouseX, mouseY);
            }
        }
    }

    private void renderAutoPushButton(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY) {
        int btnX = guiX - AUTO_PUSH_BTN_WIDTH;
        // These coordinates repeat the hit box used in mouseClicked and renderAutoPushTooltip; all
        // three must stay in step.
        int btnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;

        boolean enabled = menu.isAutoPush();
        // Green fill means auto-push is on and grey means off, as reported by the menu.
        int bgColor = enabled ? 0xFF2E7D32 : 0xFF404040;
        guiGraphics.fill(btnX, btnY, btnX + AUTO_PUSH_BTN_WIDTH, btnY + AUTO_PUSH_BTN_HEIGHT, bgColor);

        boolean hovered = mouseX >= btnX && mouseX < btnX + AUTO_PUSH_BTN_WIDTH
                && mouseY >= btnY && mouseY < btnY + AUTO_PUSH_BTN_HEIGHT;
        if (hovered) {
            guiGraphics.fill(btnX, btnY, btnX + AUTO_PUSH_BTN_WIDTH, btnY + AUTO_PUSH_BTN_HEIGHT, 0x40FFFFFF);
        }
        GuiUtils.drawOutline(guiGraphics, btnX, btnY, AUTO_PUSH_BTN_WIDTH, AUTO_PUSH_BTN_HEIGHT,
                hovered ? 0xFFFFFFFF : 0xFF606060);

        // The short translated label is centred in the 22-pixel button by its measured width.
        String label = Component.translatable("button.zymex.auto_push.short").getString();
        int textWidth = font.width(label);
        int textX = btnX + (AUTO_PUSH_BTN_WIDTH - textWidth) / 2;
        int textY = btnY + 7;
        guiGraphics.text(font, label, textX, textY, 0xFFFFFFFF, false);
    }

    private void renderAutoPushTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        int guiX = (width - imageWidth) / 2;
        int guiY = (height - imageHeight) / 2;
        int btnX = guiX - AUTO_PUSH_BTN_WIDTH;
        int btnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;

        if (mouseX >= btnX && mouseX < btnX + AUTO_PUSH_BTN_WIDTH
                && mouseY >= btnY && mouseY < btnY + AUTO_PUSH_BTN_HEIGHT) {
            // The tooltip describes the current state, so it changes once the server's update
            // reaches the menu.
            String tooltipKey = menu.isAutoPush()
                    ? "tooltip.zymex.auto_push.enabled"
                    : "tooltip.zymex.auto_push.disabled";
            guiGraphics.setTooltipForNextFrame(font, Component.translatable(tooltipKey), mouseX, mouseY);
        }
    }
}
