/*
 * Draws and drives the bio burner's container screen: a background texture, fuel and filter slots,
 * a flame indicator, an energy bar, and a side tab that opens a 3x3 grid for choosing the I/O mode
 * of each block face. Widget positions are computed in init from the centred GUI origin, while the
 * flame, tab and panel are redrawn every frame from the menu and block entity. extractBackground
 * draws the fixed parts, and extractRenderState adds tooltips after the parent render so they land
 * on top. A click on the tab flips ioPanelOpen, which gates both the panel and its tooltips; a
 * click on a face button changes that face's IOType locally and sends it to the server.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.machine.component.GuiText;
import fr.zaldatra.zymex.machine.component.RenderableEnergyBar;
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

public class BioBurnerScreen extends AbstractContainerScreen<BioBurnerMenu> {

    /* ===== Positions réutilisables ===== */
    public static final int X_FUEL_SLOT = 35, Y_FUEL_SLOT = 35;
    /**
     * Energy bar geometry relative to the GUI's top-left corner; the fill drawn in
     * extractBackground is scaled to ENERGY_BAR_HEIGHT - 2, which is 50 of these 52 pixels.
     */
    public static final int X_ENERGY_BAR = 123, Y_ENERGY_BAR = 16;
    public static final int ENERGY_BAR_WIDTH = 14, ENERGY_BAR_HEIGHT = 52;
    /**
     * Only the filter slot's Y is kept as a constant; its X offset, 148, is written directly in
     * init.
     */
    public static final int Y_FILTER_SLOT = 56;
    /**
     * Top-left corner of the 14x14 flame indicator, relative to the GUI origin.
     */
    public static final int FIRE_X = 81, FIRE_Y = 35;
    public static final int FIRE_SIZE = 14;

    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("zymex", "textures/gui/base.png");
    /**
     * This vanilla furnace flame sprite is drawn cropped over LIT_PROGRESS_BG while the machine
     * burns.
     */
    private static final Identifier LIT_PROGRESS_SPRITE =
            Identifier.withDefaultNamespace("container/furnace/lit_progress");
    private static final Identifier LIT_PROGRESS_BG =
            Identifier.fromNamespaceAndPath("zymex", "textures/gui/lit_progress_bg.png");

    /* ===== I/O panel ===== */
    private static final int BUTTON_SIZE = 16;
    private static final int BUTTON_GAP = 2;
    private static final int PANEL_PADDING = 5;
    /**
     * Three 16-pixel buttons and two 2-pixel gaps give 3*16 + 2*2 = 52 pixels; with 5 pixels of
     * padding on each side, the panel is 62x62.
     */
    private static final int GRID_WIDTH = 3 * BUTTON_SIZE + 2 * BUTTON_GAP;
    private static final int GRID_HEIGHT = 3 * BUTTON_SIZE + 2 * BUTTON_GAP;
    private static final int PANEL_WIDTH = GRID_WIDTH + 2 * PANEL_PADDING;
    private static final int PANEL_HEIGHT = GRID_HEIGHT + 2 * PANEL_PADDING;
    /**
     * The tab hangs off the left edge of the GUI, 4 pixels below its top; the same tab position is
     * recomputed in mouseClicked and in renderIOTab.
     */
    private static final int TAB_WIDTH = 22, TAB_HEIGHT = 22;

    /**
     * These are null until init first runs, and each call to init rebuilds them at the current
     * centred position.
     */
    private RenderableSlot fuelSlot, filterSlot;
    private RenderableEnergyBar energyBar;

    // Faces relatives à l'orientation du bloc, avec leur position dans la grille 3x3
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
     * Client-side view state: the tab flips it in mouseClicked, and both render passes read it to
     * decide whether the panel and its tooltips are drawn.
     */
    private boolean ioPanelOpen = false;

    public BioBurnerScreen(BioBurnerMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
    }

    @Override
    protected void init() {
        super.init();

        // Moves the parent's title and inventory labels far off-screen so they are not seen; the
        // title is drawn instead through GuiText in extractBackground.
        titleLabelY = 10000;
        inventoryLabelY = 10000;

        // Top-left corner of the centred GUI; each widget below is placed by adding its offset to
        // it.
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        fuelSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL,
                x + X_FUEL_SLOT, y + Y_FUEL_SLOT, RenderableSlot.SlotOverlay.INPUT);

        filterSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL,
                x + 148, y + Y_FILTER_SLOT, RenderableSlot.SlotOverlay.FILTER);
        energyBar = new RenderableEnergyBar(x + X_ENERGY_BAR, y + Y_ENERGY_BAR,
                ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT);
    }

    // ========================================================================
    // Rendu
    // ========================================================================

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;


        GuiUtils.renderBackgroundTexture(guiGraphics,TEXTURE,imageWidth,imageHeight,x,y,imageWidth,imageHeight,imageWidth,imageHeight);


        fuelSlot.render(guiGraphics);
        filterSlot.render(guiGraphics);

        // The title text is rebuilt every frame at the current GUI origin from its translation
        // key.
        GuiText title = new GuiText(x, y, imageWidth, "screen.zymex.bio_burner_title");
        title.renderAsTitle(guiGraphics, font);

        renderFireIndicator(guiGraphics, x, y);
        // The bar's fill is scaled by the menu to 50 pixels (ENERGY_BAR_HEIGHT - 2) at full
        // energy.
        energyBar.render(guiGraphics, menu.getScaledEnergy(ENERGY_BAR_HEIGHT - 2));
        // The tab is always drawn; the panel is drawn only while ioPanelOpen is set.
        renderIOTab(guiGraphics, x, y);

        if (ioPanelOpen)
            renderIOPanel(guiGraphics, x, y, mouseX, mouseY);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Tooltips are queued after the parent pass so they draw above slots and items; the energy
        // tooltip reads stored and maximum energy from the menu.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        energyBar.renderTooltip(guiGraphics, font, mouseX, mouseY,
                menu.getEnergyStored(), menu.getMaxEnergy());
        renderFilterTooltip(guiGraphics, mouseX, mouseY);
        if (ioPanelOpen)
            renderIOTooltips(guiGraphics, mouseX, mouseY);
    }

    /**
     * Draws the empty flame outline, then, while the machine burns, overlays the lower flameHeight
     * rows of the flame sprite, so a smaller scaled value shows a lower flame.
     */
    private void renderFireIndicator(GuiGraphicsExtractor graphics, int guiX, int guiY) {
        int fx = guiX + FIRE_X, fy = guiY + FIRE_Y;

        graphics.blit(RenderPipelines.GUI_TEXTURED, LIT_PROGRESS_BG, fx, fy,
                0, 0, FIRE_SIZE, FIRE_SIZE, FIRE_SIZE, FIRE_SIZE);

        if (menu.isBurning()) {
            // Example: a scaled burn of 5 crops the sprite to its bottom 5 rows (starting at row
            // 9) and draws them at fy + 9, flush with the bottom of the 14-pixel box.
            int flameHeight = menu.getScaledBurn(FIRE_SIZE);
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, LIT_PROGRESS_SPRITE,
                    FIRE_SIZE, FIRE_SIZE, 0, FIRE_SIZE - flameHeight,
                    fx, fy + FIRE_SIZE - flameHeight, FIRE_SIZE, flameHeight);
        }
    }

    // ========================================================================
    // I/O panel — clic
    // ========================================================================

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();

        int guiX = (width - imageWidth) / 2;
        int guiY = (height - imageHeight) / 2;

        // Toggle onglet
        int tabX = guiX - TAB_WIDTH;
        int tabY = guiY + 4;
        if (mouseX >= tabX && mouseX < tabX + TAB_WIDTH
                && mouseY >= tabY && mouseY < tabY + TAB_HEIGHT) {
            ioPanelOpen = !ioPanelOpen;
            return true;
        }

        if (ioPanelOpen) {
            // The panel sits left of the tab with a BUTTON_GAP between them: with PANEL_WIDTH 62
            // and TAB_WIDTH 22 it starts 86 pixels left of the GUI. This geometry is repeated in
            // renderIOPanel and renderIOTooltips and must stay identical, or clicks and tooltips
            // drift away from the drawn buttons.
            int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
            int panelY = guiY + 4;
            // The facing is read on every click, so relative faces follow the block's current
            // orientation.
            BioBurnerBlockEntity be = menu.getBlockEntity();
            Direction facing = be.getBlockState().getValue(MachineBlock.FACING);

            for (RelativeFace face : RelativeFace.values()) {
                // Button origin is 5 pixels of padding plus 18 pixels per column or row; for
                // example, RIGHT (col 2, row 1) sits at panelX + 41, panelY + 23.
                int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
                int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);
                if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                        && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {

                    Direction absoluteDir = toAbsolute(face, facing);
                    // Shift-clic = reset à NONE
                    IOType newType = event.hasShiftDown()
                            ? IOType.NONE
                            : be.getIOConfig().get(absoluteDir).cycleAmong(be.getSupportedIOTypes());

                    // The client copy is updated at once, so the button shows its new colour on
                    // the next frame, and the same change is sent to the server with the block
                    // position and absolute direction.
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
        // Clicks outside the tab and the open panel fall through to normal slot and item handling.
        return super.mouseClicked(event, doubleClick);
    }

    // ========================================================================
    // I/O panel — rendu
    // ========================================================================

    private void renderIOTab(GuiGraphicsExtractor graphics, int guiX, int guiY) {
        int tabX = guiX - TAB_WIDTH;
        int tabY = guiY + 4;
        // The tab is a shade lighter while the panel is open.
        int tabColor = ioPanelOpen ? 0xFF505050 : 0xFF404040;
        graphics.fill(tabX, tabY, tabX + TAB_WIDTH, tabY + TAB_HEIGHT, tabColor);
        GuiUtils.drawOutline(graphics, tabX, tabY, TAB_WIDTH, TAB_HEIGHT, 0xFF606060);

        String label = "I/O";
        int textWidth = font.width(label);
        // Centres the label horizontally by its font width and vertically by an 8-pixel text
        // height, which gives (22 - 8) / 2 = 7 pixels from the top.
        graphics.text(font, label,
                tabX + (TAB_WIDTH - textWidth) / 2, tabY + (TAB_HEIGHT - 8) / 2,
                0xFFFFFFFF, false);
    }

    private void renderIOPanel(GuiGraphicsExtractor graphics, int guiX, int guiY, int mouseX, int mouseY) {
        int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
        int panelY = guiY + 4;

        // A translucent dark background (alpha 0xCC) sits behind the buttons.
        graphics.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xCC262626);
        GuiUtils.drawOutline(graphics, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, 0xFF606060);

        BioBurnerBlockEntity be = menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();

        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

            Direction absoluteDir = toAbsolute(face, facing);
            IOType type = ioConfig.get(absoluteDir);
            // Each button is filled with the colour of the IOType currently set on the absolute
            // side it stands for.
            int color = type.getColor();

            graphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, color);

            boolean hovered = mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                    && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE;
            // Hovering adds a translucent white wash and swaps the grey outline for a white one.
            if (hovered)
                graphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, 0x40FFFFFF);

            GuiUtils.drawOutline(graphics, btnX, btnY, BUTTON_SIZE, BUTTON_SIZE,
                    hovered ? 0xFFFFFFFF : 0xFF808080);
        }
    }

    /**
     * Uses the same button geometry as renderIOPanel and mouseClicked; the buttons do not overlap,
     * so the loop stops at the first hit and sets at most one tooltip.
     */
    private void renderIOTooltips(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int guiX = (width - imageWidth) / 2;
        int guiY = (height - imageHeight) / 2;
        int panelX = guiX - TAB_WIDTH - BUTTON_GAP - PANEL_WIDTH;
        int panelY = guiY + 4;

        BioBurnerBlockEntity be = menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();

        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

            if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                    && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {

                Direction absoluteDir = toAbsolute(face, facing);
                IOType type = ioConfig.get(absoluteDir);
                // The tooltip joins the translated relative face name and the IOType's display
                // name with " : ".
                String faceName = Component.translatable(face.translationKey).getString();
                String typeName = type.getDisplayName();
                graphics.setTooltipForNextFrame(font,
                        Component.literal(faceName + " : " + typeName), mouseX, mouseY);
                break;
            }
        }
    }

    /**
     * Maps a panel face to a world direction from the block's FACING. FRONT is the facing itself;
     * with facing NORTH, LEFT gives EAST and RIGHT gives WEST, which are the sides as seen by
     * someone looking at the front. UP and DOWN are fixed.
     */
    private Direction toAbsolute(RelativeFace face, Direction facing) {
        return switch (face) {
            case FRONT -> facing;
            case BACK  -> facing.getOpposite();
            case LEFT  -> facing.getClockWise();
            case RIGHT -> facing.getCounterClockWise();
            case UP    -> Direction.UP;
            case DOWN  -> Direction.DOWN;
        };
    }

    // ========================================================================
    // Filtre
    // ========================================================================

    private void renderFilterTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // The hover box uses RenderableSlot's image size at the filter slot's position, and the
        // hint appears only while menu slot 1 is empty.
        int slotX = filterSlot.x();
        int slotY = filterSlot.y();
        if (mouseX >= slotX && mouseX < slotX + RenderableSlot.DESIRED_IMAGE_WIDTH && mouseY >= slotY && mouseY < slotY + RenderableSlot.DESIRED_IMAGE_HEIGHT) {
            if (!menu.getSlot(1).hasItem()) {
                graphics.setTooltipForNextFrame(font,
                        Component.translatable("tooltip.zymex.filter_slot"), mouseX, mouseY);
            }
        }
    }

}
