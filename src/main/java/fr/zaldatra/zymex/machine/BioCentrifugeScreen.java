/*
 * Draws the bio centrifuge's container screen with one input slot, a 2x2 output grid, a filter
 * slot, upgrade slots, a progress arrow and an energy bar. It also adds two side widgets left of
 * the GUI: a tab that opens a 3x3 panel of per-face I/O buttons, and an auto-push toggle. init
 * builds the renderable components at positions offset from the centred GUI origin, so it must run
 * before the extract methods use them. extractBackground draws everything each frame,
 * extractRenderState adds tooltips on top, and mouseClicked hit-tests the same rectangles those
 * methods draw. An I/O button click changes the block entity's config locally and sends a packet
 * to the server, while an auto-push click only sends a packet.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.machine.component.GuiText;
import fr.zaldatra.zymex.machine.component.RenderableArrow;
import fr.zaldatra.zymex.machine.component.RenderableEnergyBar;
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

public class BioCentrifugeScreen extends AbstractContainerScreen<BioCentrifugeMenu> {
    // GUI texture
    private static final Identifier TEXTURE =
        Identifier.fromNamespaceAndPath("zymex", "textures/gui/base.png");

    // Layout constants — coordinates relative to GUI origin
    public static final int X_INPUT_SLOT = 35;
    public static final int Y_INPUT_SLOT = 35;

    public static final int OUTPUT_COLS = 2;
    public static final int OUTPUT_ROWS = 2;
    public static final int X_OUTPUT_GRID = 96;
    public static final int Y_OUTPUT_GRID = 27;

    public static final int X_ARROW = 58;
    public static final int Y_ARROW = 36;
    public static final int ARROW_LEFT_CROP = 16;

    public static final int X_ENERGY_BAR = 8;
    public static final int Y_ENERGY_BAR = 16;
    public static final int ENERGY_BAR_WIDTH = 14;
    public static final int ENERGY_BAR_HEIGHT = 52;

    // I/O panel constants
    private static final int BUTTON_SIZE = 16;
    private static final int BUTTON_GAP = 2;
    private static final int PANEL_PADDING = 5;
    /**
     * The 3x3 button grid is 3 * 16 + 2 * 2 = 52 px square, so with 5 px of padding on each side
     * the panel is 62 x 62.
     */
    private static final int GRID_WIDTH = 3 * BUTTON_SIZE + 2 * BUTTON_GAP;
    private static final int GRID_HEIGHT = 3 * BUTTON_SIZE + 2 * BUTTON_GAP;
    private static final int PANEL_WIDTH = GRID_WIDTH + 2 * PANEL_PADDING;
    private static final int PANEL_HEIGHT = GRID_HEIGHT + 2 * PANEL_PADDING;
    private static final int TAB_WIDTH = 22;
    private static final int TAB_HEIGHT = 22;

    public static final int Y_FILTER_SLOT = 56;
    // Auto-push button constants
    private static final int AUTO_PUSH_BTN_WIDTH = 22;
    private static final int AUTO_PUSH_BTN_HEIGHT = 22;
    private static final int AUTO_PUSH_BTN_GAP = 2;

    /** Face relative to the block's facing, laid out on a 3x3 grid: row 0 = top (UP), 1 = middle, 2 = bottom (DOWN). */
    private enum RelativeFace {
        /**
         * Each face's col and row place its button on the 3x3 grid, so BACK sits at the bottom
         * right beside DOWN. The corners (0,0), (2,0) and (0,2) hold no face, so nothing is drawn
         * or clickable there.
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

    // Components
    private RenderableSlot inputSlot;
    /**
     * The array length must equal OUTPUT_COLS * OUTPUT_ROWS, or the loop in init writes past its
     * end.
     */
    private final RenderableSlot[] outputSlots = new RenderableSlot[4];
    private RenderableSlot filterSlot;
    private RenderableUpgradePanel upgradePanel;
    private RenderableArrow progressArrow;
    private RenderableEnergyBar energyBar;

    /**
     * Only a click on the tab flips this. init does not reset it, so the panel stays open across a
     * resize, but a new screen starts closed.
     */
    private boolean ioPanelOpen = false;

    public BioCentrifugeScreen(BioCentrifugeMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
    }

    @Override
    protected void init() {
        super.init();
        // Both vanilla labels are moved far below the screen so they never show; the title is
        // drawn by extractBackground instead.
        this.inventoryLabelY = 10000;
        this.titleLabelY = 10000;

        // This centring formula is repeated in extractBackground, mouseClicked and the tooltip
        // methods, and all of them must agree for clicks to land on what is drawn.
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        inputSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL, x + X_INPUT_SLOT, y + Y_INPUT_SLOT, RenderableSlot.SlotOverlay.INPUT);

        for (int row = 0; row < OUTPUT_ROWS; row++) {
            for (int col = 0; col < OUTPUT_COLS; col++) {
                // Slot indices run row-major and slots sit 18 px apart. For example, row 1, col 0
                // gives index 2 at (x + 96, y + 45).
                int idx = row * OUTPUT_COLS + col;
                outputSlots[idx] = new RenderableSlot(RenderableSlot.SlotType.NORMAL,
                    x + X_OUTPUT_GRID + col * 18, y + Y_OUTPUT_GRID + row * 18);
            }
        }

        // The filter slot is placed at x 148 and sits directly below the upgrade panel, which
        // starts at (148, 35).
        filterSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL, x + BioCentrifugeMenu.X_UPGRADE_SLOT, y + Y_FILTER_SLOT, RenderableSlot.SlotOverlay.FILTER);

        int upgradeMenuSlotStart = 5;
        upgradePanel = new RenderableUpgradePanel(menu.getUpgradeSlotCount(), upgradeMenuSlotStart, x, y, BioCentrifugeMenu.X_UPGRADE_SLOT, 35);

        // The arrow is drawn 4 px lower than Y_ARROW.
        progressArrow = new RenderableArrow(x + X_ARROW, y + Y_ARROW + 4, ARROW_LEFT_CROP);
        energyBar = new RenderableEnergyBar(x + X_ENERGY_BAR, y + Y_ENERGY_BAR,
            ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draw order matters: background first, then slots, outline, title, arrow and energy bar.
        // The I/O panel comes last, so it covers anything drawn beneath it.
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        // GUI background
        GuiUtils.renderBackgroundTexture(guiGraphics, TEXTURE,
            imageWidth, imageHeight, x, y, imageWidth, imageHeight, imageWidth, imageHeight);

        // Slots
        inputSlot.render(guiGraphics);
        for (RenderableSlot slot : outputSlots) {
            slot.render(guiGraphics);
        }

        // Output grid outline
        int gridX = x + X_OUTPUT_GRID - 1;
        int gridY = y + Y_OUTPUT_GRID - 1;
        int gridW = OUTPUT_COLS * 18 + 2;
        int gridH = OUTPUT_ROWS * 18 + 2;
        GuiUtils.drawOutline(guiGraphics, gridX, gridY, gridW, gridH, 0xFFE07030);

        filterSlot.render(guiGraphics);
        upgradePanel.renderSlots(guiGraphics);

        // Title
        new GuiText(x, y, imageWidth, "screen.zymex.bio_centrifuge_title").renderAsTitle(guiGraphics, this.font);

        // Progress arrow
        progressArrow.render(guiGraphics);
        // The progress overlay is drawn only while crafting, scaled by the menu to the arrow's
        // display width.
        if (menu.isCrafting()) {
            progressArrow.renderProgressArrow(guiGraphics, menu.getScaledProgress(progressArrow.getDisplayWidth()));
        }

        // Energy bar
        energyBar.render(guiGraphics, menu.getScaledEnergy(50));

        // I/O tab, auto-push button and panel
        renderIOTab(guiGraphics, x, y);
        renderAutoPushButton(guiGraphics, x, y, mouseX, mouseY);
        if (ioPanelOpen) {
            renderIOPanel(guiGraphics, x, y, mouseX, mouseY);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The superclass render runs first; each tooltip below is then registered with
        // setTooltipForNextFrame only when the mouse is over its area.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);

        energyBar.renderTooltip(guiGraphics, this.font, mouseX, mouseY, menu.getEnergyStored(), menu.getMaxEnergy());

        renderFilterTooltip(guiGraphics, mouseX, mouseY);
        upgradePanel.renderTooltips(guiGraphics, this.font, mouseX, mouseY, menu);

        renderAutoPushTooltip(guiGraphics, mouseX, mouseY);

        if (ioPanelOpen) {
            renderIOTooltips(guiGraphics, mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Areas are tested in a fixed order: tab, auto-push button, panel buttons, panel body, and
        // finally the superclass for slot handling. The first area that matches consumes the
        // click. Every test treats its rectangle as half-open, including the left and top edges
        // but not the right and bottom.
        double mouseX = event.x();
        double mouseY = event.y();
        int guiX = (this.width - this.imageWidth) / 2;
        int guiY = (this.height - this.imageHeight) / 2;

        // I/O tab click
        int tabX = guiX - TAB_WIDTH;
        // The tab hugs the GUI's left edge, covering guiX - 22 to guiX horizontally and guiY + 4
        // to guiY + 26 vertically.
        int tabY = guiY + 4;
        if (mouseX >= tabX && mouseX < tabX + TAB_WIDTH
            && mouseY >= tabY && mouseY < tabY + TAB_HEIGHT) {
            ioPanelOpen = !ioPanelOpen;
            return true;
        }

        // Auto-push button click
        int autoPushBtnX = tabX;
        // The auto-push button sits below the tab with a 2 px gap, covering guiY + 28 to guiY + 50
        // vertically.
        int autoPushBtnY = tabY + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;
        if (mouseX >= autoPushBtnX && mouseX < autoPushBtnX + AUTO_PUSH_BTN_WIDTH
            && mouseY >= autoPushBtnY && mouseY < autoPushBtnY + AUTO_PUSH_BTN_HEIGHT) {
            BioCentrifugeBlockEntity be = menu.getBlockEntity();
            // The new value is derived from the menu's current state and is not stored locally.
            // The button changes colour once the server's state reaches the menu.
            boolean newValue = !menu.isAutoPush();
            ClientPacketDistributor.sendToServer(
                new ConfigureAutoPushPacket(be.getBlockPos(), newValue)
            );
            return true;
        }

        // I/O panel button clicks
        if (ioPanelOpen) {
            // The panel sits left of the tab with a 2 px gap: guiX - 22 - 2 - 62 = guiX - 86.
            int panelX = guiX - TAB_WIDTH - 2 - PANEL_WIDTH;
            int panelY = guiY + 4;
            BioCentrifugeBlockEntity be = menu.getBlockEntity();
            Direction facing = be.getBlockState().getValue(MachineBlock.FACING);

            for (RelativeFace face : RelativeFace.values()) {
                // Each button is offset by padding plus col or row times 18. FRONT (1, 1), for
                // example, lands at panelX + 23, panelY + 23.
                int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
                int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

                if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                    && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {
                    Direction absoluteDir = toAbsolute(face, facing);
                    // Shift+click sets NONE
                    IOType newType = event.hasShiftDown()
                        ? IOType.NONE
                        : be.getIOConfig().get(absoluteDir).cycleAmong(be.getSupportedIOTypes());
                    // Optimistic update for client-side menu rendering
                    be.getIOConfig().set(absoluteDir, newType);
                    ClientPacketDistributor.sendToServer(new ConfigureIOPacket(be.getBlockPos(), absoluteDir, newType));
                    return true;
                }
            }
            // The panel's padding and gaps take the click too: it is no click outside, which drops the carried item.
            if (mouseX >= panelX && mouseX < panelX + PANEL_WIDTH
                    && mouseY >= panelY && mouseY < panelY + PANEL_HEIGHT) return true;
        }

        return super.mouseClicked(event, doubleClick);
    }

    // ---- I/O Panel rendering ----

    private void renderIOTab(GuiGraphicsExtractor guiGraphics, int guiX, int guiY) {
        // These geometry formulas must match the ones in mouseClicked.
        int tabX = guiX - TAB_WIDTH;
        int tabY = guiY + 4;

        // The tab is drawn lighter while the panel is open.
        int tabColor = ioPanelOpen ? 0xFF505050 : 0xFF404040;
        guiGraphics.fill(tabX, tabY, tabX + TAB_WIDTH, tabY + TAB_HEIGHT, tabColor);
        GuiUtils.drawOutline(guiGraphics, tabX, tabY, TAB_WIDTH, TAB_HEIGHT, 0xFF606060);

        String label = "I/O";
        int textWidth = font.width(label);
        // The label is centred horizontally and vertically on an 8 px text height: (22 - 8) / 2 =
        // 7 px from the top.
        guiGraphics.text(font, label, tabX + (TAB_WIDTH - textWidth) / 2, tabY + (TAB_HEIGHT - 8) / 2, 0xFFFFFFFF, false);
    }

    private void renderIOPanel(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY) {
        int panelX = guiX - TAB_WIDTH - 2 - PANEL_WIDTH;
        int panelY = guiY + 4;

        // The panel fill is partly transparent (alpha 0xCC), so the screen behind it remains
        // faintly visible.
        guiGraphics.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xCC262626);
        GuiUtils.drawOutline(guiGraphics, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, 0xFF606060);

        BioCentrifugeBlockEntity be = menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();

        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

            Direction absoluteDir = toAbsolute(face, facing);

            // A button's colour comes from the face's current IOType. When hovered, a translucent
            // white layer and a white outline are added on top.
            IOType type = ioConfig.get(absoluteDir);
            int color = type.getColor();
            guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, color);

            boolean hovered = mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE;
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
        BioCentrifugeBlockEntity be = menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();

        // At most one tooltip is shown: the loop stops at the first hovered button, and the button
        // rectangles do not overlap.
        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

            if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {
                Direction absoluteDir = toAbsolute(face, facing);
                IOType type = ioConfig.get(absoluteDir);
                String faceName = Component.translatable(face.translationKey).getString();
                String typeName = type.getDisplayName();
                guiGraphics.setTooltipForNextFrame(
                    font, Component.literal(faceName + " : " + typeName), mouseX, mouseY);
                break;
            }
        }
    }

    /** Converts a relative face to an absolute Direction given the block's facing. */
    private Direction toAbsolute(RelativeFace face, Direction facing) {
        // LEFT and RIGHT are seen from a viewer looking at the block's front. For a block facing
        // NORTH, the viewer looks south, so LEFT maps to EAST (clockwise), RIGHT to WEST and BACK
        // to SOUTH. UP and DOWN never depend on facing.
        return switch (face) {
            case UP -> Direction.UP;
            case DOWN -> Direction.DOWN;
            case FRONT -> facing;
            case BACK -> facing.getOpposite();
            case LEFT -> facing.getClockWise();
            case RIGHT -> facing.getCounterClockWise();
        };
    }

    /**
     * Renders a tooltip for the filter slot if it is empty and hovered.
     */
    private void renderFilterTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        if (mouseX >= filterSlot.x() && mouseX < filterSlot.x() + RenderableSlot.DESIRED_IMAGE_WIDTH
            && mouseY >= filterSlot.y() && mouseY < filterSlot.y() + RenderableSlot.DESIRED_IMAGE_HEIGHT) {
            // The filter is read as the last container slot of the menu, so it must remain the
            // last container slot for this tooltip to check the right item.
            int filterMenuIndex = menu.containerSlots - 1;
            if (!menu.getSlot(filterMenuIndex).hasItem()) {
                guiGraphics.setTooltipForNextFrame(this.font,
                    Component.translatable("tooltip.zymex.filter_slot"), mouseX, mouseY);
            }
        }
    }

    private void renderAutoPushButton(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY) {
        // This position must match the one used in mouseClicked and renderAutoPushTooltip.
        int btnX = guiX - TAB_WIDTH;
        int btnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;

        boolean enabled = menu.isAutoPush();

        // Background
        int bgColor = enabled ? 0xFF2E7D32 : 0xFF404040;
        guiGraphics.fill(btnX, btnY, btnX + AUTO_PUSH_BTN_WIDTH, btnY + AUTO_PUSH_BTN_HEIGHT, bgColor);

        boolean hovered = mouseX >= btnX && mouseX < btnX + AUTO_PUSH_BTN_WIDTH
            && mouseY >= btnY && mouseY < btnY + AUTO_PUSH_BTN_HEIGHT;
        if (hovered) {
            guiGraphics.fill(btnX, btnY, btnX + AUTO_PUSH_BTN_WIDTH, btnY + AUTO_PUSH_BTN_HEIGHT, 0x40FFFFFF);
        }

        GuiUtils.drawOutline(guiGraphics, btnX, btnY, AUTO_PUSH_BTN_WIDTH, AUTO_PUSH_BTN_HEIGHT,
            hovered ? 0xFFFFFFFF : 0xFF606060);

        // Abbreviated label
        String label = Component.translatable("button.zymex.auto_push.short").getString();
        int textWidth = font.width(label);
        int textX = btnX + (AUTO_PUSH_BTN_WIDTH - textWidth) / 2;
        // The short label is centred the same way as the I/O tab label.
        int textY = btnY + (AUTO_PUSH_BTN_HEIGHT - 8) / 2;
        guiGraphics.text(font, label, textX, textY, 0xFFFFFFFF, false);
    }

    private void renderAutoPushTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        int guiX = (this.width - this.imageWidth) / 2;
        int guiY = (this.height - this.imageHeight) / 2;
        int btnX = guiX - TAB_WIDTH;
        int btnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;

        if (mouseX >= btnX && mouseX < btnX + AUTO_PUSH_BTN_WIDTH
            && mouseY >= btnY && mouseY < btnY + AUTO_PUSH_BTN_HEIGHT) {
            // The tooltip key follows the menu's current auto-push state, so it flips only after
            // the server's change comes back.
            String tooltipKey = menu.isAutoPush()
                ? "tooltip.zymex.auto_push.enabled"
                : "tooltip.zymex.auto_push.disabled";
            guiGraphics.setTooltipForNextFrame(this.font,
                Component.translatable(tooltipKey), mouseX, mouseY);
        }
    }
}
