/*
 * Draws and drives the client screen of the enzyme purifier. init places the slot, arrow, energy
 * bar, fluid gauge and upgrade panel widgets relative to the centred window; extractBackground
 * draws them with values read from the menu; extractRenderState adds hover tooltips after the
 * vanilla pass. To the left of the window sit an I/O tab, an auto-push button and, while the tab
 * has toggled ioPanelOpen on, a 3×3 grid of side buttons. Drawing, tooltips and mouseClicked each
 * recompute the same coordinates from the same constants, so a layout change must be made in all
 * of them. Side buttons turn relative faces into world directions through the block's FACING, and
 * clicks send packets to the server.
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

public class EnzymePurifierScreen extends AbstractContainerScreen<EnzymePurifierMenu> {

    /**
     * Pixel offsets from the window's top-left corner; init adds them to the centred origin.
     */
    public static final int X_INPUT_SLOT = 62;
    public static final int Y_INPUT_SLOT = 36;
    public static final int X_OUTPUT_SLOT = 116;
    public static final int Y_OUTPUT_SLOT = 36;
    public static final int X_ARROW = 86;
    public static final int Y_ARROW = 36;
    public static final int X_ENERGY_BAR = 8;
    public static final int Y_ENERGY_BAR = 16;
    public static final int ENERGY_BAR_WIDTH = 14;
    public static final int ENERGY_BAR_HEIGHT = 52;
    public static final int X_TANK = 35;
    public static final int Y_TANK = 16;
    public static final int TANK_WIDTH = 20;
    public static final int TANK_HEIGHT = 52;
    public static final int Y_FILTER_SLOT = 56;

    /**
     * A single texture, drawn at imageWidth × imageHeight, forms the whole window background.
     */
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("zymex", "textures/gui/base.png");

    // Dimensions du panneau de config I/O
    private static final int BUTTON_SIZE = 16;

    private static final int BUTTON_GAP = 2;
    private static final int PANEL_PADDING = 5;
    private static final int GRID_WIDTH = 3 * BUTTON_SIZE + 2 * BUTTON_GAP;  // 52
    private static final int GRID_HEIGHT = 3 * BUTTON_SIZE + 2 * BUTTON_GAP; // 52
    private static final int PANEL_WIDTH = GRID_WIDTH + 2 * PANEL_PADDING;   // 62
    private static final int PANEL_HEIGHT = GRID_HEIGHT + 2 * PANEL_PADDING; // 62
    /**
     * The tab sits flush against the window's left edge at guiX - 22. The panel lies a further
     * BUTTON_GAP and PANEL_WIDTH to the left, so it starts at guiX - 86.
     */
    private static final int TAB_WIDTH = 22;
    private static final int TAB_HEIGHT = 22;

    // Auto-push button (sous le bouton I/O tab)
    private static final int AUTO_PUSH_BTN_WIDTH = 22;
    /**
     * The auto-push button is as wide as the tab and sits 2 px below it, spanning guiY + 28 to
     * guiY + 50.
     */
    private static final int AUTO_PUSH_BTN_HEIGHT = 22;
    private static final int AUTO_PUSH_BTN_GAP = 2;

    // Layout:
    //   col:   0      1      2
    //   row 0: [  ] [UP ] [  ]
    //   row 1: [LEF] [FRO] [RIG]
    //   row 2: [  ] [DOW] [BAC]
    private enum RelativeFace {
        /**
         * col and row index the 3×3 grid, and each cell starts at padding + index × 18 px. RIGHT
         * (col 2) therefore starts 41 px into the panel and ends at 57, leaving the 5 px padding.
         */
        UP(1, 0, "face.zymex.up"),
        LEFT(0, 1, "face.zymex.left"),
        FRONT(1, 1, "face.zymex.front"),
        RIGHT(2, 1, "face.zymex.right"),
        DOWN(1, 2, "face.zymex.down"),
        BACK(2, 2, "face.zymex.back");

        final int col, row;
        /**
         * Used only to build the hover tooltip's face name.
         */
        final String translationKey;

        RelativeFace(int col, int row, String translationKey) {
            this.col = col;
            this.row = row;
            this.translationKey = translationKey;
        }
    }

    private RenderableSlot inputSlot;
    private RenderableSlot outputSlot;
    private RenderableSlot filterSlot;
    private RenderableUpgradePanel upgradePanel;
    private RenderableArrow progressArrow;
    private RenderableEnergyBar energyBar;
    private RenderableFluidGauge fluidGauge;

    /**
     * Starts closed for every new screen instance, and only a click on the tab flips it.
     */
    private boolean ioPanelOpen = false;
    /**
     * Passed to the upgrade panel together with the menu's upgrade slot count.
     */
    private static final int MACHINE_SLOTS = 2;

    public EnzymePurifierScreen(EnzymePurifierMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
    }

    @Override
    protected void init() {
        super.init();

        // Moving both labels to y 10000 pushes the vanilla title and inventory labels out of view.
        // The title is drawn by GuiText in extractBackground instead.
        this.inventoryLabelY = 10000;
        this.titleLabelY = 10000;

        // Centres the image: a width of 400 with an imageWidth of 176 gives x = 112. Widgets store
        // absolute coordinates, so they are rebuilt each time init runs.
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        this.inputSlot = new RenderableSlot(
                RenderableSlot.SlotType.NORMAL,
                x + X_INPUT_SLOT, y + Y_INPUT_SLOT,
                RenderableSlot.SlotOverlay.INPUT
        );
        this.outputSlot = new RenderableSlot(
                RenderableSlot.SlotType.NORMAL,
                x + X_OUTPUT_SLOT, y + Y_OUTPUT_SLOT,
                RenderableSlot.SlotOverlay.OUTPUT
        );
        // The filter slot uses the menu's X_UPGRADE_SLOT, 148, the same column as the upgrade panel.
        this.filterSlot = new RenderableSlot(
                RenderableSlot.SlotType.NORMAL,
                x + EnzymePurifierMenu.X_UPGRADE_SLOT, y + Y_FILTER_SLOT,
                RenderableSlot.SlotOverlay.FILTER
        );
        // Unlike the other widgets, the panel receives the origin and its offset (column 148, row
        // 35) as separate arguments.
        this.upgradePanel = new RenderableUpgradePanel(
                this.menu.getUpgradeSlotCount(), MACHINE_SLOTS,
                x, y,
                EnzymePurifierMenu.X_UPGRADE_SLOT, 35
        );
        // The arrow is drawn 4 px below the row shared by the input and output slots.
        this.progressArrow = new RenderableArrow(x + X_ARROW, y + Y_ARROW + 4);
        this.energyBar = new RenderableEnergyBar(x + X_ENERGY_BAR, y + Y_ENERGY_BAR, ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT);
        this.fluidGauge = new RenderableFluidGauge(x + X_TANK, y + Y_TANK, TANK_WIDTH, TANK_HEIGHT);
    }

    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        GuiUtils.renderBackgroundTexture(guiGraphics, TEXTURE, this.imageWidth, this.imageHeight,
                x, y, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);

        // Rendu des composants
        this.inputSlot.render(guiGraphics);
        this.outputSlot.render(guiGraphics);
        this.filterSlot.render(guiGraphics);
        this.upgradePanel.renderSlots(guiGraphics);
        new GuiText(x, y, this.imageWidth, "screen.zymex.enzyme_purifier_title").renderAsTitle(guiGraphics, this.font);

        // The empty arrow is always drawn. The filled part is drawn over it only while the menu
        // reports crafting, and getScaledProgress gives its width out of
        // RenderableArrow.IMAGE_WIDTH.
        this.progressArrow.render(guiGraphics);
        if (this.menu.isCrafting()) {
            this.progressArrow.renderProgressArrow(guiGraphics, this.menu.getScaledProgress(RenderableArrow.IMAGE_WIDTH));
        }
        // The menu scales energy and fluid each to a value out of 50 before they are drawn.
        this.energyBar.render(guiGraphics, this.menu.getScaledEnergy(50));
        this.fluidGauge.renderInputWithProgress(guiGraphics, this.menu.getScaledFluid(50), this.menu.getFluidStack());

        // Bouton d'onglet I/O (toujours visible, à gauche)
        renderIOTab(guiGraphics, x, y);

        // Bouton auto-push (sous l'onglet I/O)
        renderAutoPushButton(guiGraphics, x, y, mouseX, mouseY);

        // Panneau de configuration I/O (si ouvert)
        if (this.ioPanelOpen) {
            renderIOPanel(guiGraphics, x, y, mouseX, mouseY);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // super runs first, so the tooltips set below are requested after the vanilla screen has
        // drawn.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);

        this.energyBar.renderTooltip(guiGraphics, this.font, mouseX, mouseY,
                this.menu.getEnergyStored(), this.menu.getMaxEnergy());

        renderFilterTooltip(guiGraphics, mouseX, mouseY);
        this.upgradePanel.renderTooltips(guiGraphics, this.font, mouseX, mouseY, this.menu);

        this.fluidGauge.renderTooltip(guiGraphics, this.font, mouseX, mouseY,
                this.menu.getFluidStack(), this.menu.getFluidAmount(), this.menu.getTankCapacity());

        // Tooltip auto-push
        renderAutoPushTooltip(guiGraphics, mouseX, mouseY);

        // The side-button tooltips are checked only while the panel is open, so hovering where the
        // hidden panel would be shows nothing.
        if (this.ioPanelOpen) {
            renderIOTooltips(guiGraphics, mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // The event coordinates are doubles and are compared directly against the int bounds
        // below.
        double mouseX = event.x();
        double mouseY = event.y();
        int guiX = (this.width - this.imageWidth) / 2;
        int guiY = (this.height - this.imageHeight) / 2;

        // Clic sur l'onglet I/O
        int tabX = guiX - TAB_WIDTH;
        int tabY = guiY + 4;
        // Bounds are half-open on the right and bottom, so a 22 px tab covers tabX through tabX +
        // 21. Returning true consumes the click, so super never sees it.
        if (mouseX >= tabX && mouseX < tabX + TAB_WIDTH && mouseY >= tabY && mouseY < tabY + TAB_HEIGHT) {
            this.ioPanelOpen = !this.ioPanelOpen;
            return true;
        }

        // Clic sur bouton auto-push
        int autoPushBtnX = tabX;
        int autoPushBtnY = tabY + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;
        if (mouseX >= autoPushBtnX && mouseX < autoPushBtnX + AUTO_PUSH_BTN_WIDTH
                && mouseY >= autoPushBtnY && mouseY < autoPushBtnY + AUTO_PUSH_BTN_HEIGHT) {
            var be = this.menu.getBlockEntity();
            // The value is not changed locally. The button shows the new state only once
            // isAutoPush reports it.
            boolean newValue = !this.menu.isAutoPush();
            ClientPacketDistributor.sendToServer(new ConfigureAutoPushPacket(be.getBlockPos(), newValue));
            return true;
        }

        // Clic sur les boutons de configuration I/O
        if (this.ioPanelOpen) {
            // Same formula as in renderIOPanel and renderIOTooltips, giving guiX - 86.
            int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
            int panelY = guiY + 4;

            var be = this.menu.getBlockEntity();
            // FACING is read on every click, so the relative buttons follow the block's current
            // orientation.
            Direction facing = be.getBlockState().getValue(MachineBlock.FACING);

            for (RelativeFace face : RelativeFace.values()) {
                int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
                int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

                if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                        && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {

                    Direction absoluteDir = this.toAbsolute(face, facing);
                    IOType newType;
                    // A shift-click resets the side to NONE. A plain click moves to the next type
                    // among those the block entity supports, as cycleAmong picks it.
                    if (event.hasShiftDown()) {
                        newType = IOType.NONE;
                    } else {
                        IOType currentType = be.getIOConfig().get(absoluteDir);
                        newType = currentType.cycleAmong(be.getSupportedIOTypes());
                    }
                    // The client-side config is updated before the packet is sent, so the next
                    // frame already draws the new colour.
                    be.getIOConfig().set(absoluteDir, newType);
                    ClientPacketDistributor.sendToServer(new ConfigureIOPacket(be.getBlockPos(), absoluteDir, newType));
                    return true;
                }
            }
            // The panel's padding and gaps take the click too: it is no click outside, which drops the carried item.
            if (mouseX >= panelX && mouseX < panelX + PANEL_WIDTH
                    && mouseY >= panelY && mouseY < panelY + PANEL_HEIGHT) return true;
        }

        // Clicks outside the tab, the auto-push button and the open panel go to the vanilla
        // handling of slots and items.
        return super.mouseClicked(event, doubleClick);
    }

    // ── Rendu du bouton d'onglet I/O ──────────────────────────

    private void renderIOTab(GuiGraphicsExtractor guiGraphics, int guiX, int guiY) {
        int tabX = guiX - TAB_WIDTH;
        int tabY = guiY + 4;

        // The tab is drawn lighter while the panel is open.
        int tabColor = this.ioPanelOpen ? 0xFF505050 : 0xFF404040;
        guiGraphics.fill(tabX, tabY, tabX + TAB_WIDTH, tabY + TAB_HEIGHT, tabColor);
        GuiUtils.drawOutline(guiGraphics, tabX, tabY, TAB_WIDTH, TAB_HEIGHT, 0xFF606060);

        String label = "I/O";
        // Centres the label: a tab 22 wide with a 15 px label gives a left margin of (22 - 15) / 2
        // = 3, rounded down by integer division.
        int textWidth = this.font.width(label);
        guiGraphics.text(this.font, label,
                tabX + (TAB_WIDTH - textWidth) / 2, tabY + 7,
                0xFFFFFFFF, false);
    }

    // ── Rendu du panneau de configuration I/O ─────────────────

    private void renderIOPanel(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY) {
        int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
        int panelY = guiY + 4;

        // Fond du panneau (semi-transparent)
        guiGraphics.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xCC262626);
        GuiUtils.drawOutline(guiGraphics, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, 0xFF606060);

        var be = this.menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();

        // Each button is filled with the colour of its side's IOType, and the hover tint and
        // outline are layered on top.
        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

            Direction absoluteDir = this.toAbsolute(face, facing);
            IOType type = ioConfig.get(absoluteDir);
            int color = type.getColor();

            guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, color);

            boolean hovered = mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                    && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE;
            if (hovered) {
                // Translucent white over the type colour brightens the button without hiding which
                // type it shows.
                guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, 0x40FFFFFF);
            }

            GuiUtils.drawOutline(guiGraphics, btnX, btnY, BUTTON_SIZE, BUTTON_SIZE,
                    hovered ? 0xFFFFFFFF : 0xFF808080);
        }
    }

    // ── Tooltips I/O ──────────────────────────────────────────

    private void renderIOTooltips(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        int guiX = (this.width - this.imageWidth) / 2;
        int guiY = (this.height - this.imageHeight) / 2;
        int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
        int panelY = guiY + 4;

        var be = this.menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();

        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

            if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                    && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {

                // Uses the same direction lookup as the drawing, so the tooltip names the type
                // whose colour the button shows.
                Direction absoluteDir = this.toAbsolute(face, facing);
                IOType type = ioConfig.get(absoluteDir);

                // The translated face name is joined to the type's display name with " : " between
                // them.
                String faceName = Component.translatable(face.translationKey).getString();
                String typeName = type.getDisplayName();

                guiGraphics.setTooltipForNextFrame(this.font,
                        Component.literal(faceName + " : " + typeName), mouseX, mouseY);
                // Buttons do not overlap, so at most one can match, and the loop stops after it.
                break;
            }
        }
    }

    // ── Helper : convertir face relative → absolue ────────────

    private Direction toAbsolute(RelativeFace face, Direction facing) {
        // Faces are as seen by someone looking at the machine's front. With facing NORTH, LEFT
        // becomes EAST, RIGHT becomes WEST and BACK becomes SOUTH, while UP and DOWN never depend
        // on facing.
        return switch (face) {
            case UP -> Direction.UP;
            case LEFT -> facing.getClockWise();
            case FRONT -> facing;
            case RIGHT -> facing.getCounterClockWise();
            case DOWN -> Direction.DOWN;
            case BACK -> facing.getOpposite();
        };
    }

    private void renderFilterTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // The hit box uses the widget's position and RenderableSlot's image size, not the menu
        // slot.
        if (mouseX >= this.filterSlot.x() && mouseX < this.filterSlot.x() + RenderableSlot.DESIRED_IMAGE_WIDTH
                && mouseY >= this.filterSlot.y() && mouseY < this.filterSlot.y() + RenderableSlot.DESIRED_IMAGE_HEIGHT) {
            // Relies on the filter being the last of the menu's container slots, at index
            // containerSlots - 1.
            int filterMenuIndex = this.menu.containerSlots - 1;
            // The hint appears only while the filter slot is empty.
            if (!this.menu.getSlot(filterMenuIndex).hasItem()) {
                guiGraphics.setTooltipForNextFrame(this.font,
                        Component.translatable("tooltip.zymex.filter_slot"), mouseX, mouseY);
            }
        }
    }

    private void renderAutoPushButton(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY) {
        int btnX = guiX - TAB_WIDTH;
        // Same position as the click test in mouseClicked, guiY + 28, directly under the tab.
        int btnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;

        boolean enabled = this.menu.isAutoPush();
        // A green background when the option is on, and the same grey as the closed tab when it is
        // off.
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
        int textX = btnX + (AUTO_PUSH_BTN_WIDTH - textWidth) / 2;
        // (22 - 9) / 2 + 1 = 7, the same vertical offset the I/O tab gives its label.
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
            // The key is chosen from the state the menu reports on each frame, so the tooltip
            // follows a toggle once the menu reflects it.
            String tooltipKey = this.menu.isAutoPush()
                    ? "tooltip.zymex.auto_push.enabled"
                    : "tooltip.zymex.auto_push.disabled";
            guiGraphics.setTooltipForNextFrame(this.font,
                    Component.translatable(tooltipKey), mouseX, mouseY);
        }
    }
}
