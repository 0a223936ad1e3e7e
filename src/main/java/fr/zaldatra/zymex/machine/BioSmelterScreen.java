/*
 * Draws the Bio-Smelter GUI: slots, progress arrow, energy bar, title, and two controls hanging
 * off its left edge. These controls are an I/O tab that opens a six-button side panel and an
 * auto-push toggle. Each control's position is rebuilt from the same constants in the render,
 * click and tooltip methods. Those calculations must change together, or clicks and tooltips will
 * miss what is drawn. A side-panel click maps a face relative to the block's FACING onto an
 * absolute direction. It changes the client block entity's I/O config at once and sends the change
 * to the server. The auto-push click only sends a packet, and the button follows the menu's
 * reported state.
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

/**
 * Bio-Smelter Screen — advanced electric smelter GUI.
 * Primary and secondary inputs stacked on the left, output on the right.
 */
public class BioSmelterScreen extends AbstractContainerScreen<BioSmelterMenu> {

    // --- Numeric parameters ---
    public static final int X_PRIMARY_SLOT = 35;
    /**
     * The slot, arrow and bar offsets are relative to the GUI's top-left corner. init and the
     * render code add the centred origin.
     */
    public static final int Y_PRIMARY_SLOT = 26;
    public static final int X_SECONDARY_SLOT = 35;
    public static final int Y_SECONDARY_SLOT = 50;
    public static final int X_OUTPUT_SLOT = 120;
    public static final int Y_OUTPUT_SLOT = 35;
    public static final int X_ARROW = 62;
    public static final int Y_ARROW = 36;

    public static final int X_ENERGY_BAR = 8;
    public static final int Y_ENERGY_BAR = 16;
    public static final int ENERGY_BAR_WIDTH = 14;
    public static final int ENERGY_BAR_HEIGHT = 52;
    /**
     * The filter slot takes its X from BioSmelterMenu.X_UPGRADE_SLOT, so only its Y is defined
     * here.
     */
    public static final int Y_FILTER_SLOT = 56;

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("zymex", "textures/gui/base.png");

    // --- I/O Panel ---
    private static final int BUTTON_SIZE = 16;
    private static final int BUTTON_GAP = 2;
    private static final int PANEL_PADDING = 5;
    /**
     * The grid is 3 × 16 + 2 × 2 = 52 px on each side. With 5 px of padding on each edge, the
     * panel is 62 × 62.
     */
    private static final int GRID_WIDTH = 3 * BUTTON_SIZE + 2 * BUTTON_GAP;
    private static final int GRID_HEIGHT = 3 * BUTTON_SIZE + 2 * BUTTON_GAP;
    private static final int PANEL_WIDTH = GRID_WIDTH + 2 * PANEL_PADDING;
    private static final int PANEL_HEIGHT = GRID_HEIGHT + 2 * PANEL_PADDING;
    /**
     * The tab sits at guiX - 22, guiY + 4, just outside the left edge of the GUI.
     */
    private static final int TAB_WIDTH = 22;
    private static final int TAB_HEIGHT = 22;

    // --- Auto-push toggle ---
    private static final int AUTO_PUSH_BTN_WIDTH = 22;
    private static final int AUTO_PUSH_BTN_HEIGHT = 22;
    /**
     * The auto-push button sits under the tab at guiY + 4 + 22 + 2 = guiY + 28, sharing the tab's
     * X.
     */
    private static final int AUTO_PUSH_BTN_GAP = 2;

    /**
     * These widgets are built in init with absolute screen positions, so they are rebuilt each
     * time init runs.
     */
    private RenderableSlot primaryInputSlot;
    private RenderableSlot secondaryInputSlot;
    private RenderableSlot outputSlot;
    private RenderableSlot filterSlot;
    private RenderableUpgradePanel upgradePanel;

    private RenderableArrow progressArrow;
    private RenderableEnergyBar energyBar;

    /**
     * Relative face position in the I/O panel grid.
     */
    private enum RelativeFace {
        /**
         * col and row place each face in the 3×3 button grid. The middle row holds LEFT, FRONT and
         * RIGHT. UP is above FRONT, DOWN is below it, and BACK is at the bottom right. The cells
         * (0,0), (2,0) and (0,2) stay empty.
         */
        UP    (1, 0, "face.zymex.up"),
        LEFT  (0, 1, "face.zymex.left"),
        FRONT (1, 1, "face.zymex.front"),
        RIGHT (2, 1, "face.zymex.right"),
        DOWN  (1, 2, "face.zymex.down"),
        BACK  (2, 2, "face.zymex.back");

        final int col, row;
        final String translationKey;

        RelativeFace(int col, int row, String translationKey) {
            this.col = col;
            this.row = row;
            this.translationKey = translationKey;
        }
    }

    /**
     * This open state lives only on the client, and each new screen starts with the panel closed.
     */
    private boolean ioPanelOpen = false;

    public BioSmelterScreen(BioSmelterMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
    }

    @Override
    protected void init() {
        super.init();

        // Setting the label Y to 10000 moves the vanilla title and inventory labels off-screen.
        // The title is drawn by GuiText in extractBackground instead.
        this.inventoryLabelY = 10000;
        this.titleLabelY = 10000;

        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        primaryInputSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL, x + X_PRIMARY_SLOT, y + Y_PRIMARY_SLOT, RenderableSlot.SlotOverlay.INPUT);
        secondaryInputSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL, x + X_SECONDARY_SLOT, y + Y_SECONDARY_SLOT, RenderableSlot.SlotOverlay.SECONDARY_INPUT);
        outputSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL, x + X_OUTPUT_SLOT, y + Y_OUTPUT_SLOT, RenderableSlot.SlotOverlay.OUTPUT);
        // The filter slot and upgrade panel both stand at the menu's X_UPGRADE_SLOT, x 148.
        filterSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL, x + BioSmelterMenu.X_UPGRADE_SLOT, y + Y_FILTER_SLOT, RenderableSlot.SlotOverlay.FILTER);

        // Upgrade panel
        upgradePanel = new RenderableUpgradePanel(menu.getUpgradeSlotCount(), 3, x, y, BioSmelterMenu.X_UPGRADE_SLOT, 35);

        // The arrow is drawn 4 px below Y_ARROW, so its top is at y + 40.
        progressArrow = new RenderableArrow(x + X_ARROW, y + Y_ARROW + 4);
        energyBar = new RenderableEnergyBar(x + X_ENERGY_BAR, y + Y_ENERGY_BAR, ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT);
    }

    /**
     * Draw order sets layering. The background comes first, then slots, title, arrow and energy,
     * and finally the left-side controls, with the open panel drawn last so it sits on top.
     */
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        GuiUtils.renderBackgroundTexture(guiGraphics, TEXTURE, this.imageWidth, this.imageHeight, x, y, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
        primaryInputSlot.render(guiGraphics);
        secondaryInputSlot.render(guiGraphics);
        outputSlot.render(guiGraphics);
        filterSlot.render(guiGraphics);
        upgradePanel.renderSlots(guiGraphics);
        new GuiText(x, y, this.imageWidth, "screen.zymex.bio_smelter_title").renderAsTitle(guiGraphics, this.font);

        progressArrow.render(guiGraphics);
        if (this.menu.isCrafting()) {
            // The arrow fill is drawn only while crafting, with its width scaled by the menu to
            // the arrow image width.
            progressArrow.renderProgressArrow(guiGraphics, this.menu.getScaledProgress(RenderableArrow.IMAGE_WIDTH));
        }

        // The fill is requested on a scale of 50, not the bar's 52 px height.
        energyBar.render(guiGraphics, this.menu.getScaledEnergy(50));

        // I/O tab + panel
        renderIOTab(guiGraphics, x, y);
        renderAutoPushButton(guiGraphics, x, y, mouseX, mouseY);
        if (this.ioPanelOpen) {
            renderIOPanel(guiGraphics, x, y, mouseX, mouseY);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The super call draws the screen first, then each tooltip check runs in turn.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);

        energyBar.renderTooltip(guiGraphics, this.font, mouseX, mouseY, this.menu.getEnergyStored(), this.menu.getMaxEnergy());

        renderFilterTooltip(guiGraphics, mouseX, mouseY);

        upgradePanel.renderTooltips(guiGraphics, this.font, mouseX, mouseY, this.menu);

        // Auto-push tooltip
        renderAutoPushTooltip(guiGraphics, mouseX, mouseY);

        // Panel tooltips are shown only while the panel is open, matching the click handling.
        if (this.ioPanelOpen) {
            renderIOTooltips(guiGraphics, mouseX, mouseY);
        }
    }

    /**
     * Hit tests run in order: tab, auto-push button, then the open panel. Each handled click
     * returns true so the container never sees it. Every box is half-open, with the left and top
     * edges included and the right and bottom edges excluded.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int guiX = (this.width - this.imageWidth) / 2;
        int guiY = (this.height - this.imageHeight) / 2;

        // Click on I/O tab -> toggle panel
        int tabX = guiX - TAB_WIDTH;
        int tabY = guiY + 4;
        if (mouseX >= tabX && mouseX < tabX + TAB_WIDTH
                && mouseY >= tabY && mouseY < tabY + TAB_HEIGHT) {
            // Toggling only flips local state. Nothing is sent to the server.
            this.ioPanelOpen = !this.ioPanelOpen;
            return true;
        }

        // Click on auto-push toggle button
        int autoPushBtnX = guiX - TAB_WIDTH;
        int autoPushBtnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;
        if (mouseX >= autoPushBtnX && mouseX < autoPushBtnX + AUTO_PUSH_BTN_WIDTH
                && mouseY >= autoPushBtnY && mouseY < autoPushBtnY + AUTO_PUSH_BTN_HEIGHT) {
            // The flipped value is taken from the menu and sent. No local field changes, so the
            // button colour changes only once the menu reports the new state.
            BioSmelterBlockEntity be = this.menu.getBlockEntity();
            boolean newValue = !this.menu.isAutoPush();
            ClientPacketDistributor.sendToServer(new ConfigureAutoPushPacket(be.getBlockPos(), newValue));
            return true;
        }

        // Click on a button in the panel
        if (this.ioPanelOpen) {
            // With the constants, panelX = guiX - 22 - 2 - 62 = guiX - 86. This leaves a 2 px gap
            // between the panel and the tab.
            int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
            int panelY = guiY + 4;
            BioSmelterBlockEntity be = this.menu.getBlockEntity();
            // FACING is read on every click so the relative faces follow the block's current
            // rotation.
            Direction facing = be.getBlockState().getValue(MachineBlock.FACING);

            for (RelativeFace face : RelativeFace.values()) {
                // Each cell steps 18 px. FRONT at (1,1) starts at panelX + 23, panelY + 23.
                int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
                int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

                if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                        && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {

                    Direction absoluteDir = toAbsolute(face, facing);
                    // Shift-click resets the face to NONE. A plain click advances the current type
                    // to the next one among getSupportedIOTypes.
                    IOType newType = event.hasShiftDown()
                            ? IOType.NONE
                            : be.getIOConfig().get(absoluteDir).cycleAmong(be.getSupportedIOTypes());

                    // The client copy is updated at once so the button shows its new colour before
                    // the server handles the packet.
                    be.getIOConfig().set(absoluteDir, newType);

                    ClientPacketDistributor.sendToServer(new ConfigureIOPacket(be.getBlockPos(), absoluteDir, newType));
                    return true;
                }
            }
            // The panel's padding and gaps take the click too: it is no click outside, which drops the carried item.
            if (mouseX >= panelX && mouseX < panelX + PANEL_WIDTH
                    && mouseY >= panelY && mouseY < panelY + PANEL_HEIGHT) return true;
        }

        // A click that hits no control here goes on to the normal slot handling.
        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Draws the I/O tab on the left side of the GUI.
     */
    private void renderIOTab(GuiGraphicsExtractor guiGraphics, int guiX, int guiY) {
        // This geometry must match the tab hit test in mouseClicked.
        int tabX = guiX - TAB_WIDTH;
        int tabY = guiY + 4;

        // Background
        int tabColor = ioPanelOpen ? 0xFF505050 : 0xFF404040;
        // The tab is drawn lighter while the panel is open.
        guiGraphics.fill(tabX, tabY, tabX + TAB_WIDTH, tabY + TAB_HEIGHT, tabColor);
        GuiUtils.drawOutline(guiGraphics, tabX, tabY, TAB_WIDTH, TAB_HEIGHT, 0xFF606060);

        // "I/O" text centered
        String label = "I/O";
        int textWidth = this.font.width(label);
        // The label is centred horizontally, and the 7 px offset roughly centres it vertically in
        // the 22 px tab.
        guiGraphics.text(this.font, label, tabX + (TAB_WIDTH - textWidth) / 2, tabY + 7, 0xFFFFFFFF, false);
    }

    /**
     * Draws the I/O panel attached to the left side of the GUI.
     */
    private void renderIOPanel(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY) {
        int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
        int panelY = guiY + 4;

        // Panel background
        guiGraphics.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xCC262626);
        GuiUtils.drawOutline(guiGraphics, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, 0xFF606060);

        BioSmelterBlockEntity be = this.menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();

        // Draw all 6 buttons
        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

            Direction absoluteDir = toAbsolute(face, facing);
            IOType type = ioConfig.get(absoluteDir);
            int color = type.getColor();

            // The base colour shows the face's current IOType. The hover pass lays a translucent
            // white fill over it.
            guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, color);

            boolean hovered = mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                    && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE;
            if (hovered) {
                guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, 0x40FFFFFF);
            }
            GuiUtils.drawOutline(guiGraphics, btnX, btnY, BUTTON_SIZE, BUTTON_SIZE, hovered ? 0xFFFFFFFF : 0xFF808080);
        }
    }

    /**
     * Draws tooltips for I/O panel buttons.
     */
    private void renderIOTooltips(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // The geometry is recomputed here because tooltips run outside the background pass. The
        // loop stops at the first hit, since cells never overlap.
        int guiX = (this.width - this.imageWidth) / 2;
        int guiY = (this.height - this.imageHeight) / 2;
        int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
        int panelY = guiY + 4;

        BioSmelterBlockEntity be = this.menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();

        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

            if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                    && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {

                Direction absoluteDir = toAbsolute(face, facing);
                IOType type = ioConfig.get(absoluteDir);
                String faceName = Component.translatable(face.translationKey).getString();
                String typeName = type.getDisplayName();
                // The tooltip reads as the translated face name, " : ", then the type's display
                // name.
                guiGraphics.setTooltipForNextFrame(this.font, Component.literal(faceName + " : " + typeName), mouseX, mouseY);
                break;
            }
        }
    }

    /**
     * Converts a relative face to an absolute direction based on the machine facing.
     */
    private Direction toAbsolute(RelativeFace face, Direction facing) {
        // LEFT and RIGHT are as seen by a player looking at the front. For a block facing north,
        // LEFT is east, RIGHT is west and BACK is south. UP and DOWN never rotate.
        return switch (face) {
            case UP    -> Direction.UP;
            case LEFT  -> facing.getClockWise();
            case FRONT -> facing;
            case RIGHT -> facing.getCounterClockWise();
            case DOWN  -> Direction.DOWN;
            case BACK  -> facing.getOpposite();
        };
    }

    private void renderFilterTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        if (mouseX >= filterSlot.x() && mouseX < filterSlot.x() + RenderableSlot.DESIRED_IMAGE_WIDTH
                && mouseY >= filterSlot.y() && mouseY < filterSlot.y() + RenderableSlot.DESIRED_IMAGE_HEIGHT) {
            // The filter is taken to be the last container slot in the menu. The hint shows only
            // while that slot is empty, and its hit box uses the standard slot image size.
            int filterMenuIndex = this.menu.containerSlots - 1;
            if (!this.menu.getSlot(filterMenuIndex).hasItem()) {
                guiGraphics.setTooltipForNextFrame(this.font, Component.translatable("tooltip.zymex.filter_slot"), mouseX, mouseY);
            }
        }
    }

    /**
     * Draws the auto-push toggle button below the I/O tab.
     */
    private void renderAutoPushButton(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY) {
        int btnX = guiX - TAB_WIDTH;
        int btnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;

        boolean enabled = this.menu.isAutoPush();
        // The button is green while auto-push is on and grey while it is off.
        int bgColor = enabled ? 0xFF2E7D32 : 0xFF404040;
        guiGraphics.fill(btnX, btnY, btnX + AUTO_PUSH_BTN_WIDTH, btnY + AUTO_PUSH_BTN_HEIGHT, bgColor);

        boolean hovered = mouseX >= btnX && mouseX < btnX + AUTO_PUSH_BTN_WIDTH
                && mouseY >= btnY && mouseY < btnY + AUTO_PUSH_BTN_HEIGHT;
        if (hovered) {
            guiGraphics.fill(btnX, btnY, btnX + AUTO_PUSH_BTN_WIDTH, btnY + AUTO_PUSH_BTN_HEIGHT, 0x40FFFFFF);
        }
        GuiUtils.drawOutline(guiGraphics, btnX, btnY, AUTO_PUSH_BTN_WIDTH, AUTO_PUSH_BTN_HEIGHT,
                hovered ? 0xFFFFFFFF : 0xFF606060);

        String label = Component.translatable("button.zymex.auto_push.short").getString();
        int textWidth = this.font.width(label);
        // The short translated label is centred horizontally, so longer translations spread out
        // evenly on both sides.
        int textX = btnX + (AUTO_PUSH_BTN_WIDTH - textWidth) / 2;
        int textY = btnY + 7;
        guiGraphics.text(this.font, label, textX, textY, 0xFFFFFFFF, false);
    }

    /**
     * Draws the tooltip for the auto-push toggle button.
     */
    private void renderAutoPushTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        int guiX = (this.width - this.imageWidth) / 2;
        int guiY = (this.height - this.imageHeight) / 2;
        int btnX = guiX - TAB_WIDTH;
        int btnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;

        if (mouseX >= btnX && mouseX < btnX + AUTO_PUSH_BTN_WIDTH
                && mouseY >= btnY && mouseY < btnY + AUTO_PUSH_BTN_HEIGHT) {
            // The tooltip text follows the state the menu reports, not a value kept by the screen.
            String tooltipKey = this.menu.isAutoPush()
                    ? "tooltip.zymex.auto_push.enabled"
                    : "tooltip.zymex.auto_push.disabled";
            guiGraphics.setTooltipForNextFrame(this.font, Component.translatable(tooltipKey), mouseX, mouseY);
        }
    }
}
