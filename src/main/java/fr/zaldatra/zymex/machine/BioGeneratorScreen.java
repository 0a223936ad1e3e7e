/*
 * Client screen for the bio generator. Each method works out the GUI origin by centring
 * imageWidth/imageHeight, and the widgets built in init are placed from that origin.
 * extractBackground draws the texture, filter slot, fluid gauge, fire, FE/t text, energy bar and
 * the I/O tab and panel; extractRenderState adds tooltips afterwards. Clicking the tab on the left
 * toggles a side panel. There, each button maps a face relative to the block's FACING to an
 * absolute direction, and a click updates the block entity's IO config on the client and sends a
 * ConfigureIOPacket to the server. The panel geometry is recomputed identically in mouseClicked,
 * renderIOPanel and renderIOTooltips, so a change to it must be made in all three.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.machine.component.GuiText;
import fr.zaldatra.zymex.machine.component.RenderableEnergyBar;
import fr.zaldatra.zymex.machine.component.RenderableFluidGauge;
import fr.zaldatra.zymex.machine.component.RenderableSlot;
import fr.zaldatra.zymex.machine.io.IOType;
import fr.zaldatra.zymex.machine.io.SidedIOConfig;
import fr.zaldatra.zymex.network.ConfigureIOPacket;
import fr.zaldatra.zymex.util.GuiUtils;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * Screen for the bio generator.
 *
 * Reuses existing filter, energy, and progress textures.
 * Shows an input fluid gauge on the left, an energy bar,
 * and the current power output in FE/t.
 */
public class BioGeneratorScreen extends AbstractContainerScreen<BioGeneratorMenu> {

    /**
     * Gauge and bar positions are offsets from the GUI origin, not screen coordinates.
     */
    public static final int X_FLUID_TANK = 35;
    public static final int Y_FLUID_TANK = 16;
    public static final int TANK_WIDTH = 20;
    public static final int TANK_HEIGHT = 52;

    public static final int X_ENERGY_BAR = 123;
    public static final int Y_ENERGY_BAR = 16;
    public static final int ENERGY_BAR_WIDTH = 14;
    public static final int ENERGY_BAR_HEIGHT = 52;

    /**
     * Only the Y offset is a constant; init places the slot at a fixed X offset of 148.
     */
    public static final int Y_FILTER_SLOT = 56;

    // Fire indicator position — single shared constant
    public static final int FIRE_X = 72;
    /**
     * FIRE_X and FIRE_Y are shared by the fire drawing and by the centring of the FE/t text.
     */
    public static final int FIRE_Y = 35;
    /**
     * Used as both the drawn size and the texture size, so the 14×14 images are drawn unscaled.
     */
    public static final int FIRE_SIZE = 14;

    /**
     * Y offset of the FE/t text from the GUI origin.
     */
    private static final int FE_TEXT_Y = 53;

    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("zymex", "textures/gui/base.png");
    private static final Identifier LIT_PROGRESS_SPRITE = Identifier.withDefaultNamespace("container/furnace/lit_progress");
    private static final Identifier LIT_PROGRESS_BG = Identifier.fromNamespaceAndPath("zymex", "textures/gui/lit_progress_bg.png");

    // ─── I/O panel ───────────────────────────────────────────────────────────────
    private static final int BUTTON_SIZE = 16;
    /**
     * Gap between buttons and also between the tab and the panel.
     */
    private static final int BUTTON_GAP = 2;
    private static final int PANEL_PADDING = 5;
    /**
     * 3 × 16 + 2 × 2 = 52 pixels for a 3×3 button grid.
     */
    private static final int GRID_WIDTH = BUTTON_SIZE * 3 + BUTTON_GAP * 2;
    private static final int GRID_HEIGHT = BUTTON_SIZE * 3 + BUTTON_GAP * 2;
    /**
     * 52 + 2 × 5 = 62, giving a 62×62 square panel.
     */
    private static final int PANEL_WIDTH = GRID_WIDTH + PANEL_PADDING * 2;
    private static final int PANEL_HEIGHT = GRID_HEIGHT + PANEL_PADDING * 2;

    private static final int TAB_WIDTH = 22;
    private static final int TAB_HEIGHT = 22;

    /**
     * Created in init, so they are null until init has run.
     */
    private RenderableSlot filterSlot;
    private RenderableEnergyBar energyBar;
    private RenderableFluidGauge fluidGauge;

    /**
     * Each face sits at a (col, row) cell of the 3×3 grid: UP top centre, FRONT centre, DOWN
     * bottom centre, and BACK bottom right beside DOWN. The top-left, top-right and bottom-left
     * cells stay empty.
     */
    private enum RelativeFace {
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
     * A field of this screen instance, so the panel starts closed each time the screen is created.
     */
    private boolean ioPanelOpen = false;

    public BioGeneratorScreen(BioGeneratorMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
    }

    @Override
    protected void init() {
        super.init();
        // Moves the standard labels far below the visible area; the title is drawn by GuiText in
        // extractBackground instead.
        this.inventoryLabelY = 10000;
        this.titleLabelY = 10000;

        // Centres the GUI: a 400-wide window with imageWidth 176 gives x = 112.
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        filterSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL, x + 148, y + Y_FILTER_SLOT, RenderableSlot.SlotOverlay.FILTER);
        energyBar = new RenderableEnergyBar(x + X_ENERGY_BAR, y + Y_ENERGY_BAR, ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT);
        fluidGauge = new RenderableFluidGauge(x + X_FLUID_TANK, y + Y_FLUID_TANK, TANK_WIDTH, TANK_HEIGHT);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        // Background texture
        GuiUtils.renderBackgroundTexture(guiGraphics, TEXTURE, imageWidth, imageHeight, x, y, imageWidth, imageHeight, imageWidth, imageHeight);

        // Filter slot
        filterSlot.render(guiGraphics);

        // Title
        new GuiText(x, y, imageWidth, "screen.zymex.bio_generator_title").renderAsTitle(guiGraphics, font);

        // Fluid gauge (input)
        fluidGauge.renderInputWithProgress(guiGraphics, menu.getScaledFluid(50), menu.getFluidStack());

        // Fire indicator
        renderFireIndicator(guiGraphics, x, y);

        // FE/t text under the fire
        renderFEPerTickText(guiGraphics, x, y);

        // Energy bar
        energyBar.render(guiGraphics, menu.getScaledEnergy(50));

        // I/O side configurator
        renderIOTab(guiGraphics, x, y);
        // Drawn after the other background parts so that the panel overlays them.
        if (ioPanelOpen) {
            renderIOPanel(guiGraphics, x, y, mouseX, mouseY);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The tooltips below are set after the parent has drawn the screen.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);

        // Each tooltip call is given the mouse position and the values read from the menu.
        energyBar.renderTooltip(guiGraphics, font, mouseX, mouseY, menu.getEnergyStored(), menu.getMaxEnergy());
        fluidGauge.renderTooltip(guiGraphics, font, mouseX, mouseY, menu.getFluidStack(), menu.getFluidAmount(), menu.getTankCapacity());
        renderFilterTooltip(guiGraphics, mouseX, mouseY);
        if (ioPanelOpen) {
            renderIOTooltips(guiGraphics, mouseX, mouseY);
        }
    }

    /**
     * Renders the fire indicator: the background frame always, and the full fire sprite
     * on top of it while the generator is burning.
     */
    private void renderFireIndicator(GuiGraphicsExtractor guiGraphics, int guiX, int guiY) {
        int fx = guiX + FIRE_X;
        int fy = guiY + FIRE_Y;

        // Background frame
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, LIT_PROGRESS_BG, fx, fy, 0, 0, FIRE_SIZE, FIRE_SIZE, FIRE_SIZE, FIRE_SIZE);

        // Fire sprite, shown while generating.
        if (menu.isGenerating()) {
            // The sprite is drawn at full size whenever the menu reports generating; there is no
            // partial burn height.
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, LIT_PROGRESS_SPRITE, FIRE_SIZE, FIRE_SIZE, 0, 0, fx, fy, FIRE_SIZE, FIRE_SIZE);
        }
    }

    /**
     * Draws the current FE/t production under the fire, centered on it.
     * Format: {@code "X FE/t"} when active, {@code "screen.zymex.bio_generator.idle"} otherwise.
     */
    private void renderFEPerTickText(GuiGraphicsExtractor guiGraphics, int guiX, int guiY) {
        // This is the nominal rate from the block entity, for example 100 × 5 = 500 for biogas,
        // shown as "500 FE/t".
        int fePerTick = menu.getCurrentFEPerTick();

        Component text = fePerTick > 0
                ? Component.literal(fePerTick + " FE/t")
                : Component.translatable("screen.zymex.bio_generator.idle");

        // Centring: centerX = guiX + 72 + 7 = guiX + 79, and 40-pixel-wide text then starts at
        // guiX + 59.
        int centerX = guiX + FIRE_X + FIRE_SIZE / 2;
        int textWidth = font.width(text);
        int textX = centerX - textWidth / 2;

        // Grey text drawn without a shadow.
        guiGraphics.text(font, text, textX, guiY + FE_TEXT_Y, 0xFF808080, false);
    }


    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int guiX = (this.width - this.imageWidth) / 2;
        int guiY = (this.height - this.imageHeight) / 2;

        // Tab on the left
        int tabX = guiX - TAB_WIDTH;
        // The tab sits just left of the GUI, 4 pixels below its top edge, matching renderIOTab.
        int tabY = guiY + 4;
        // Bounds are half-open, so the pixel at tabX + TAB_WIDTH is already outside the tab.
        if (mouseX >= tabX && mouseX < tabX + TAB_WIDTH && mouseY >= tabY && mouseY < tabY + TAB_HEIGHT) {
            // Returning true consumes the click, so the container never handles it as a slot or
            // outside click.
            ioPanelOpen = !ioPanelOpen;
            return true;
        }

        if (ioPanelOpen) {
            // panelX = guiX − 22 − 2 − 62 = guiX − 86, so the panel ends 2 pixels left of the tab.
            int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
            int panelY = guiY + 4;
            var be = menu.getBlockEntity();
            // The current facing is needed to turn panel faces into world directions.
            Direction facing = be.getBlockState().getValue(MachineBlock.FACING);

            for (RelativeFace face : RelativeFace.values()) {
                // For example RIGHT (col 2, row 1) is at panelX + 5 + 36 = panelX + 41 and panelY
                // + 5 + 18 = panelY + 23.
                int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
                int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);
                if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {
                    Direction absoluteDir = toAbsolute(face, facing);
                    // Shift-click resets the face to NONE; a plain click moves to the next type
                    // within the block entity's supported set.
                    IOType newType = event.hasShiftDown()
                            ? IOType.NONE
                            : be.getIOConfig().get(absoluteDir).cycleAmong(be.getSupportedIOTypes());
                    // Setting the value locally gives immediate feedback, and the packet carries
                    // the same absolute direction and type to the server.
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

        // Clicks outside the tab and the open panel go to the normal container handling.
        return super.mouseClicked(event, doubleClick);
    }

    private void renderIOTab(GuiGraphicsExtractor guiGraphics, int guiX, int guiY) {
        int tabX = guiX - TAB_WIDTH;
        int tabY = guiY + 4;
        // The tab is drawn lighter while the panel is open.
        int tabColor = ioPanelOpen ? 0xFF505050 : 0xFF404040;
        guiGraphics.fill(tabX, tabY, tabX + TAB_WIDTH, tabY + TAB_HEIGHT, tabColor);
        GuiUtils.drawOutline(guiGraphics, tabX, tabY, TAB_WIDTH, TAB_HEIGHT, 0xFF606060);
        String label = "I/O";
        int textWidth = font.width(label);
        // Centres the label vertically, assuming 8-pixel glyphs: (22 − 8) / 2 = 7.
        guiGraphics.text(font, label, tabX + (TAB_WIDTH - textWidth) / 2, tabY + ((TAB_HEIGHT - 8) / 2), 0xFFFFFFFF, false);
    }

    private void renderIOPanel(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY) {
        int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
        int panelY = guiY + 4;
        // The background colour has an alpha of 0xCC, so it is partly translucent.
        guiGraphics.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xCC262626);
        GuiUtils.drawOutline(guiGraphics, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, 0xFF606060);

        var be = menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();

        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);
            Direction absoluteDir = toAbsolute(face, facing);
            IOType type = ioConfig.get(absoluteDir);

            // Each button is filled with its face's IOType colour, and hovering adds a translucent
            // white overlay on top.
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

    /**
     * The same panel and button math as renderIOPanel and mouseClicked, repeated here for hover
     * detection.
     */
    private void renderIOTooltips(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        int guiX = (this.width - this.imageWidth) / 2;
        int guiY = (this.height - this.imageHeight) / 2;
        int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
        int panelY = guiY + 4;
        var be = menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();

        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);
            if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {
                Direction absoluteDir = toAbsolute(face, facing);
                IOType type = ioConfig.get(absoluteDir);
                String faceName = Component.translatable(face.translationKey).getString();
                String typeName = type.getDisplayName();
                guiGraphics.setTooltipForNextFrame(font,
                        Component.literal(faceName + " : " + typeName),
                        mouseX, mouseY);
                // Buttons do not overlap, so the search stops at the first hit.
                break;
            }
        }
    }

    /**
     * The front is the block's facing, and LEFT is its clockwise neighbour: facing NORTH gives
     * LEFT = EAST, RIGHT = WEST and BACK = SOUTH. UP and DOWN never depend on facing.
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
        // The hit area is the slot's image size measured from its top-left corner.
        if (mouseX >= filterSlot.x() && mouseX < filterSlot.x() + RenderableSlot.DESIRED_IMAGE_WIDTH &&
                mouseY >= filterSlot.y() && mouseY < filterSlot.y() + RenderableSlot.DESIRED_IMAGE_HEIGHT) {
            // The hint appears only while menu slot 0 holds nothing.
            if (!menu.getSlot(0).hasItem()) {
                guiGraphics.setTooltipForNextFrame(font, Component.translatable("tooltip.zymex.filter_slot"), mouseX, mouseY);
            }
        }
    }
}
