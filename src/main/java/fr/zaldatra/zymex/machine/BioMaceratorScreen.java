/*
 * Draws the bio macerator's container screen and handles its extra controls. The screen shows the
 * background texture, three slot frames, the upgrade panel, a progress arrow, an energy bar and a
 * fluid gauge. It adds three controls of its own: a fluid-mode button, an I/O tab that opens a 3×3
 * side-configuration panel to the left of the GUI, and an auto-push toggle. init builds the
 * components at positions offset from the centred GUI origin, and extractBackground draws them
 * each frame. extractRenderState adds tooltips after the superclass pass. mouseClicked hit-tests
 * the same rectangles, which several methods recompute with duplicated formulas that must stay in
 * step.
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
import fr.zaldatra.zymex.network.ConfigureFluidModePacket;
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

public class BioMaceratorScreen extends AbstractContainerScreen<BioMaceratorMenu> {

    /**
     * Coordinates in pixels relative to the GUI's top-left corner; every draw, tooltip and click
     * test adds the centred origin.
     */
    public static final int X_ORE_SLOT = 35;
    public static final int Y_ORE_SLOT = 24;
    public static final int X_ENZYME_SLOT = 35;
    public static final int Y_ENZYME_SLOT = 48;
    public static final int X_ARROW = 62;
    public static final int Y_ARROW = 36;
    public static final int X_ENERGY_BAR = 8;
    public static final int Y_ENERGY_BAR = 16;
    public static final int ENERGY_BAR_WIDTH = 14;
    public static final int ENERGY_BAR_HEIGHT = 52;
    public static final int X_TANK = 120;
    public static final int Y_TANK = 16;
    public static final int TANK_WIDTH = 20;
    public static final int TANK_HEIGHT = 52;
    public static final int X_FLUID_MODE_BTN = 120;
    public static final int Y_FLUID_MODE_BTN = 70;
    public static final int FLUID_MODE_BTN_WIDTH = 20;
    public static final int FLUID_MODE_BTN_HEIGHT = 12;
    /**
     * Only the filter slot's row is defined here; its column comes from
     * BioMaceratorMenu.X_UPGRADE_SLOT.
     */
    public static final int Y_FILTER_SLOT = 56;

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("zymex", "textures/gui/base.png");

    private static final int BUTTON_SIZE = 16;
    private static final int BUTTON_GAP = 2;
    private static final int PANEL_PADDING = 5;
    /**
     * Three 16-pixel buttons and two 2-pixel gaps give 3*16 + 2*2 = 52, so with 5 pixels of
     * padding on each side the panel is 62×62.
     */
    private static final int GRID_WIDTH = 3 * BUTTON_SIZE + 2 * BUTTON_GAP;
    private static final int GRID_HEIGHT = 3 * BUTTON_SIZE + 2 * BUTTON_GAP;
    private static final int PANEL_WIDTH = GRID_WIDTH + 2 * PANEL_PADDING;
    private static final int PANEL_HEIGHT = GRID_HEIGHT + 2 * PANEL_PADDING;
    /**
     * The tab hangs off the GUI's left edge, at guiX - 22 and 4 pixels below its top.
     */
    private static final int TAB_WIDTH = 22;
    private static final int TAB_HEIGHT = 22;

    /**
     * The auto-push button shares the tab's column and sits 2 pixels under it, so its top is guiY
     * + 4 + 22 + 2 = guiY + 28.
     */
    private static final int AUTO_PUSH_BTN_WIDTH = 22;
    private static final int AUTO_PUSH_BTN_HEIGHT = 22;
    private static final int AUTO_PUSH_BTN_GAP = 2;

    private RenderableSlot oreInputSlot;
    private RenderableSlot enzymeInputSlot;
    private RenderableSlot filterSlot;
    private RenderableUpgradePanel upgradePanel;
    private RenderableArrow progressArrow;
    private RenderableEnergyBar energyBar;
    private RenderableFluidGauge fluidGauge;

    /**
     * Each side's cell in the 3×3 panel grid, laid out like an unfolded cube around FRONT; cells
     * (0,0), (2,0) and (0,2) hold no button.
     */
    private enum RelativeFace {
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

    /**
     * Screen-local state, flipped only by clicking the I/O tab; it starts closed each time a
     * screen is built.
     */
    private boolean ioPanelOpen = false;

    public BioMaceratorScreen(BioMaceratorMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
    }

    @Override
    protected void init() {
        super.init();
        // Move the default labels out of view; the title is drawn with GuiText instead
        this.inventoryLabelY = 10000;
        this.titleLabelY = 10000;
        // Centres the image in the window: a 400-pixel-wide window and a 176-pixel image give x =
        // (400 - 176) / 2 = 112.
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        oreInputSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL,
            x + X_ORE_SLOT, y + Y_ORE_SLOT, RenderableSlot.SlotOverlay.INPUT);

        enzymeInputSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL,
            x + X_ENZYME_SLOT, y + Y_ENZYME_SLOT, RenderableSlot.SlotOverlay.SECONDARY_INPUT);

        // The filter slot x is the menu's X_UPGRADE_SLOT, 148. The upgrade panel below uses the
        // same column.
        filterSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL,
            x + BioMaceratorMenu.X_UPGRADE_SLOT, y + Y_FILTER_SLOT, RenderableSlot.SlotOverlay.FILTER);
        // Unlike the slots, the panel gets the origin and its offsets separately instead of
        // already-added screen coordinates.
        upgradePanel = new RenderableUpgradePanel(menu.getUpgradeSlotCount(), 2, x, y, BioMaceratorMenu.X_UPGRADE_SLOT, 35);

        // The arrow is drawn 4 pixels below Y_ARROW.
        progressArrow = new RenderableArrow(x + X_ARROW, y + Y_ARROW + 4);

        energyBar = new RenderableEnergyBar(x + X_ENERGY_BAR, y + Y_ENERGY_BAR, ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT);

        fluidGauge = new RenderableFluidGauge(x + X_TANK, y + Y_TANK, TANK_WIDTH, TANK_HEIGHT);
    }

    /**
     * Draws in painter's order, so the texture comes first and each later fill covers what lies
     * under it.
     */
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        GuiUtils.renderBackgroundTexture(guiGraphics, TEXTURE,
            this.imageWidth, this.imageHeight,
            x, y,
            this.imageWidth, this.imageHeight,
            this.imageWidth, this.imageHeight);

        oreInputSlot.render(guiGraphics);
        enzymeInputSlot.render(guiGraphics);
        filterSlot.render(guiGraphics);

        upgradePanel.renderSlots(guiGraphics);

        GuiText title = new GuiText(x, y, this.imageWidth, "screen.zymex.bio_macerator_title");
        title.renderAsTitle(guiGraphics, this.font);

        progressArrow.render(guiGraphics);
        // The filled overlay is drawn only while crafting; its length is the progress scaled to
        // the arrow image's width in pixels.
        if (this.menu.isCrafting()) {
            progressArrow.renderProgressArrow(guiGraphics, this.menu.getScaledProgress(RenderableArrow.IMAGE_WIDTH));
        }

        energyBar.render(guiGraphics, this.menu.getScaledEnergy(50));

        fluidGauge.renderOutputWithProgress(guiGraphics, this.menu.getScaledFluid(50), this.menu.getFluidStack());

        renderFluidModeButton(guiGraphics, x, y, mouseX, mouseY);

        renderIOTab(guiGraphics, x, y);
        renderAutoPushButton(guiGraphics, x, y, mouseX, mouseY);
        if (ioPanelOpen) {
            renderIOPanel(guiGraphics, x, y, mouseX, mouseY);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Tooltips are queued after the superclass pass; each helper checks only its own hover
        // rectangle.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);

        energyBar.renderTooltip(guiGraphics, this.font, mouseX, mouseY,
            this.menu.getEnergyStored(), this.menu.getMaxEnergy());

        renderFilterTooltip(guiGraphics, mouseX, mouseY);

        upgradePanel.renderTooltips(guiGraphics, this.font, mouseX, mouseY, this.menu);

        fluidGauge.renderTooltip(guiGraphics, this.font, mouseX, mouseY,
            this.menu.getFluidStack(), this.menu.getFluidAmount(), this.menu.getTankCapacity());

        renderFluidModeTooltip(guiGraphics, mouseX, mouseY);
        renderAutoPushTooltip(guiGraphics, mouseX, mouseY);
        if (ioPanelOpen) {
            renderIOTooltips(guiGraphics, mouseX, mouseY);
        }
    }

    /**
     * Fills the button in the mode's colour, brightens it with a translucent white layer on hover,
     * then outlines it and centres a one-letter label.
     */
    private void renderFluidModeButton(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY) {
        int btnX = guiX + X_FLUID_MODE_BTN;
        int btnY = guiY + Y_FLUID_MODE_BTN;

        FluidTankMode mode = this.menu.getFluidTankMode();
        int bgColor = getFluidModeColor(mode);

        guiGraphics.fill(btnX, btnY, btnX + FLUID_MODE_BTN_WIDTH, btnY + FLUID_MODE_BTN_HEIGHT, bgColor);

        // Half-open bounds, matching the click test in mouseClicked, so the pixel that highlights
        // is also the one that clicks.
        boolean hovered = mouseX >= btnX && mouseX < btnX + FLUID_MODE_BTN_WIDTH
            && mouseY >= btnY && mouseY < btnY + FLUID_MODE_BTN_HEIGHT;
        if (hovered) {
            guiGraphics.fill(btnX, btnY, btnX + FLUID_MODE_BTN_WIDTH, btnY + FLUID_MODE_BTN_HEIGHT, 0x40FFFFFF);
        }

        GuiUtils.drawOutline(guiGraphics, btnX, btnY, FLUID_MODE_BTN_WIDTH, FLUID_MODE_BTN_HEIGHT,
            hovered ? 0xFFFFFFFF : 0xFF606060);

        String label = getFluidModeLabel(mode);
        int textWidth = this.font.width(label);
        // Integer centring: a label 6 pixels wide starts (20 - 6) / 2 = 7 pixels into the button.
        int textX = btnX + (FLUID_MODE_BTN_WIDTH - textWidth) / 2;
        int textY = btnY + 2;
        guiGraphics.text(this.font, label, textX, textY, 0xFFFFFFFF, false);
    }

    /**
     * Takes no origin arguments, so it recomputes the same button rectangle that
     * renderFluidModeButton and mouseClicked use.
     */
    private void renderFluidModeTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        int guiX = (this.width - this.imageWidth) / 2;
        int guiY = (this.height - this.imageHeight) / 2;
        int btnX = guiX + X_FLUID_MODE_BTN;
        int btnY = guiY + Y_FLUID_MODE_BTN;

        if (mouseX >= btnX && mouseX < btnX + FLUID_MODE_BTN_WIDTH
            && mouseY >= btnY && mouseY < btnY + FLUID_MODE_BTN_HEIGHT) {
            FluidTankMode mode = this.menu.getFluidTankMode();
            // A switch expression over an enum must cover every constant, so a new FluidTankMode
            // constant stops this and the two switches below from compiling until it gets a case.
            String tooltipKey = switch (mode) {
                case STOP_WHEN_FULL -> "tooltip.zymex.fluid_mode.stop_when_full";
                case DUMP_EXCESS -> "tooltip.zymex.fluid_mode.dump_excess";
                case DUMP_EVERYTHING -> "tooltip.zymex.fluid_mode.dump_everything";
            };
            guiGraphics.setTooltipForNextFrame(this.font,
                Component.translatable(tooltipKey),
                mouseX, mouseY);
        }
    }

    /**
     * Opaque ARGB fills, one per mode.
     */
    private int getFluidModeColor(FluidTankMode mode) {
        return switch (mode) {
            case STOP_WHEN_FULL -> 0xFF3366AA;
            case DUMP_EXCESS -> 0xFFCC8800;
            case DUMP_EVERYTHING -> 0xFFC62828;
        };
    }

    private String getFluidModeLabel(FluidTankMode mode) {
        return switch (mode) {
            case STOP_WHEN_FULL -> "S";
            case DUMP_EXCESS -> "E";
            case DUMP_EVERYTHING -> "D";
        };
    }

    /**
     * Tests run in order: fluid-mode button, I/O tab, auto-push button, then the open panel. The
     * first hit consumes the click and returns true; only an unmatched click reaches the
     * superclass slot handling.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();

        int guiX = (this.width - this.imageWidth) / 2;
        int guiY = (this.height - this.imageHeight) / 2;
        int fluidModeBtnX = guiX + X_FLUID_MODE_BTN;
        int fluidModeBtnY = guiY + Y_FLUID_MODE_BTN;
        if (mouseX >= fluidModeBtnX && mouseX < fluidModeBtnX + FLUID_MODE_BTN_WIDTH
            && mouseY >= fluidModeBtnY && mouseY < fluidModeBtnY + FLUID_MODE_BTN_HEIGHT) {
            BioMaceratorBlockEntity be = this.menu.getBlockEntity();
            // The next mode is computed from the menu's current value and sent to the server; the
            // screen never sets the mode itself and keeps showing whatever the menu reports.
            FluidTankMode newMode = this.menu.getFluidTankMode().cycle();
            ClientPacketDistributor.sendToServer(
                new ConfigureFluidModePacket(be.getBlockPos(), newMode));
            return true;
        }

        // With guiX = 112 the tab covers x 90 to 111 and rows guiY + 4 to guiY + 25.
        int tabX = guiX - TAB_WIDTH;
        int tabY = guiY + 4;
        if (mouseX >= tabX && mouseX < tabX + TAB_WIDTH && mouseY >= tabY && mouseY < tabY + TAB_HEIGHT) {
            ioPanelOpen = !ioPanelOpen;
            return true;
        }

        int autoPushBtnX = tabX;
        int autoPushBtnY = tabY + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;
        if (mouseX >= autoPushBtnX && mouseX < autoPushBtnX + AUTO_PUSH_BTN_WIDTH
            && mouseY >= autoPushBtnY && mouseY < autoPushBtnY + AUTO_PUSH_BTN_HEIGHT) {
            BioMaceratorBlockEntity be = this.menu.getBlockEntity();
            // As with the fluid mode, only the server is told; the button colour follows the
            // menu's isAutoPush.
            boolean newValue = !this.menu.isAutoPush();
            ClientPacketDistributor.sendToServer(
                new ConfigureAutoPushPacket(be.getBlockPos(), newValue));
            return true;
        }

        if (ioPanelOpen) {
            // The panel sits a 2-pixel gap left of the tab: guiX - 22 - 2 - 62 = guiX - 86, so a
            // 112 origin puts it at x 26.
            int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
            int panelY = guiY + 4;

            BioMaceratorBlockEntity be = this.menu.getBlockEntity();
            Direction facing = be.getBlockState().getValue(MachineBlock.FACING);

            for (RelativeFace face : RelativeFace.values()) {
                // Each step is one button plus one gap; column 2 starts at panelX + 5 + 2*18 =
                // panelX + 41 and ends at panelX + 57, leaving the 5-pixel padding to the 62-pixel
                // edge.
                int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
                int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

                if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {
                    Direction absoluteDir = toAbsolute(face, facing);
                    // Shift-click resets the side to NONE; a plain click moves to the next type
                    // among those the block entity supports.
                    IOType newType = event.hasShiftDown() ? IOType.NONE
                            : be.getIOConfig().get(absoluteDir).cycleAmong(be.getSupportedIOTypes());
                    // The local config is set before the packet is sent, so the panel shows the
                    // new colour at once without waiting for the server.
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

    private void renderIOTab(GuiGraphicsExtractor guiGraphics, int guiX, int guiY) {
        int tabX = guiX - TAB_WIDTH;
        int tabY = guiY + 4;

        // A lighter fill marks the tab while the panel is open.
        int tabColor = ioPanelOpen ? 0xFF505050 : 0xFF404040;
        guiGraphics.fill(tabX, tabY, tabX + TAB_WIDTH, tabY + TAB_HEIGHT, tabColor);

        GuiUtils.drawOutline(guiGraphics, tabX, tabY, TAB_WIDTH, TAB_HEIGHT, 0xFF606060);

        String label = "I/O";
        int textWidth = this.font.width(label);
        // Centred horizontally, with the text 7 pixels below the tab's top.
        guiGraphics.text(this.font, label, tabX + (TAB_WIDTH - textWidth) / 2, tabY + 7, 0xFFFFFFFF, false);
    }

    private void renderIOPanel(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY) {
        // Same origin formula as mouseClicked and renderIOTooltips; moving the panel means
        // changing all three.
        int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
        int panelY = guiY + 4;

        guiGraphics.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xCC262626);
        GuiUtils.drawOutline(guiGraphics, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, 0xFF606060);

        BioMaceratorBlockEntity be = this.menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();

        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

            // Panel cells are relative to the machine's front, but the config is stored per
            // absolute direction, so each cell is mapped through the block's FACING before lookup.
            Direction absoluteDir = toAbsolute(face, facing);
            IOType type = ioConfig.get(absoluteDir);
            int color = type.getColor();
            guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, color);

            boolean hovered = mouseX >= btnX && mouseX < btnX + BUTTON_SIZE && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE;
            if (hovered) {
                guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, 0x40FFFFFF);
            }

            GuiUtils.drawOutline(guiGraphics, btnX, btnY, BUTTON_SIZE, BUTTON_SIZE, hovered ? 0xFFFFFFFF : 0xFF808080);
        }
    }

    private void renderIOTooltips(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        int guiX = (this.width - this.imageWidth) / 2;
        int guiY = (this.height - this.imageHeight) / 2;
        int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
        int panelY = guiY + 4;

        BioMaceratorBlockEntity be = this.menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();

        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

            // The buttons never overlap, so the first hit is the only one and the loop stops there
            // with a tooltip like "face : type".
            if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {
                Direction absoluteDir = toAbsolute(face, facing);
                IOType type = ioConfig.get(absoluteDir);
                String faceName = Component.translatable(face.translationKey).getString();
                String typeName = type.getDisplayName();
                guiGraphics.setTooltipForNextFrame(this.font, Component.literal(faceName + " : " + typeName), mouseX, mouseY);
                break;
            }
        }
    }

    /**
     * UP and DOWN are fixed. The horizontal faces turn with the block: facing NORTH gives FRONT
     * NORTH, BACK SOUTH, LEFT EAST and RIGHT WEST, which is left and right as seen by someone
     * looking at the front.
     */
    private Direction toAbsolute(RelativeFace face, Direction facing) {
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
        // The hover box is the slot's position plus the standard slot image size, the same
        // half-open test used elsewhere.
        if (mouseX >= filterSlot.x() && mouseX < filterSlot.x() + RenderableSlot.DESIRED_IMAGE_WIDTH
            && mouseY >= filterSlot.y() && mouseY < filterSlot.y() + RenderableSlot.DESIRED_IMAGE_HEIGHT) {
            // The filter must stay the last container slot of the menu: with containerSlots 4,
            // index 3 is checked.
            int filterMenuIndex = this.menu.containerSlots - 1;
            // The hint shows only while the filter slot is empty; once an item is there, the
            // item's own tooltip applies instead.
            if (!this.menu.getSlot(filterMenuIndex).hasItem()) {
                guiGraphics.setTooltipForNextFrame(this.font,
                    Component.translatable("tooltip.zymex.filter_slot"),
                    mouseX, mouseY);
            }
        }
    }

    private void renderAutoPushButton(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY) {
        int btnX = guiX - TAB_WIDTH;
        int btnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;

        boolean enabled = this.menu.isAutoPush();
        // Green when auto-push is on, the tab's dark grey when off.
        int bgColor = enabled ? 0xFF2E7D32 : 0xFF404040;

        guiGraphics.fill(btnX, btnY, btnX + AUTO_PUSH_BTN_WIDTH, btnY + AUTO_PUSH_BTN_HEIGHT, bgColor);

        boolean hovered = mouseX >= btnX && mouseX < btnX + AUTO_PUSH_BTN_WIDTH
            && mouseY >= btnY && mouseY < btnY + AUTO_PUSH_BTN_HEIGHT;
        if (hovered) {
            guiGraphics.fill(btnX, btnY, btnX + AUTO_PUSH_BTN_WIDTH, btnY + AUTO_PUSH_BTN_HEIGHT, 0x40FFFFFF);
        }

        GuiUtils.drawOutline(guiGraphics, btnX, btnY, AUTO_PUSH_BTN_WIDTH, AUTO_PUSH_BTN_HEIGHT,
            hovered ? 0xFFFFFFFF : 0xFF606060);

        // The short label is translated every frame and centred, with its text 7 pixels below the
        // button's top.
        String label = Component.translatable("button.zymex.auto_push.short").getString();
        int textWidth = this.font.width(label);
        int textX = btnX + (AUTO_PUSH_BTN_WIDTH - textWidth) / 2;
        int textY = btnY + 7;
        guiGraphics.text(this.font, label, textX, textY, 0xFFFFFFFF, false);
    }

    private void renderAutoPushTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        int guiX = (this.width - this.imageWidth) / 2;
        int guiY = (this.height - this.imageHeight) / 2;
        int btnX = guiX - TAB_WIDTH;
        int btnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;

        if (mouseX >= btnX && mouseX < btnX + AUTO_PUSH_BTN_WIDTH
            && mouseY >= btnY && mouseY < btnY + AUTO_PUSH_BTN_HEIGHT) {
            // Chooses the tooltip text by the menu's current auto-push state, so it changes once
            // the server's new value reaches the menu.
            String tooltipKey = this.menu.isAutoPush()
                ? "tooltip.zymex.auto_push.enabled"
                : "tooltip.zymex.auto_push.disabled";
            guiGraphics.setTooltipForNextFrame(this.font,
                Component.translatable(tooltipKey),
                mouseX, mouseY);
        }
    }
}
