/*
 * Client screen for the digester's menu. init builds the slot, upgrade, arrow and energy-bar
 * components at absolute screen positions. extractBackground draws the texture, those components
 * and the I/O tab, auto-push button and optional face panel. extractRenderState adds the tooltips
 * after the default render. mouseClicked uses the same geometry to toggle the panel, send
 * auto-push and per-face I/O packets, or fall through to the default click handling. Each method
 * recomputes the GUI origin and the tab, button and panel rectangles from the shared constants, so
 * the drawing code and the hit-test code must change together.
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
 * GUI client du digesteur anaerobe.
 *
 * Utilise les composants generiques du systeme layout/component :
 * - RenderableSlot pour les slots (input, output, filtre)
 * - RenderableUpgradePanel pour les slots d'upgrade
 * - RenderableArrow pour la fleche de progression
 * - RenderableEnergyBar pour la barre d'energie
 * - GuiText pour le titre
 * - GuiUtils pour les backgrounds
 */
public class AnaerobicDigesterScreen extends AbstractContainerScreen<AnaerobicDigesterMenu> {

    // ── Dimensions et coordonnees ─────────────────────────────────────
    public static final int X_ITEM_SLOT = 35, Y_ITEM_SLOT = 35;
    public static final int X_OUTPUT_SLOT = 120, Y_OUTPUT_SLOT = 35;
    public static final int X_ARROW = 62, Y_ARROW = 36;
    public static final int X_ENERGY_BAR = 8, Y_ENERGY_BAR = 16;
    public static final int ENERGY_BAR_WIDTH = 14;
    public static final int ENERGY_BAR_HEIGHT = 52;
    /**
     * The filter slot reuses the menu's upgrade column x and sits at y 56, below the upgrade
     * panel's top at Y_ITEM_SLOT.
     */
    public static final int Y_FILTER_SLOT = 56;

    /**
     * Drawn once per frame at full imageWidth by imageHeight, with the texture size given as the
     * same values.
     */
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
            "zymex", "textures/gui/base.png");

    // I/O Panel constants
    private static final int BUTTON_SIZE = 16;
    private static final int BUTTON_GAP = 2;
    private static final int PANEL_PADDING = 5;
    /**
     * 3 buttons and 2 gaps: 16*3 + 2*2 = 52 px, and with 5 px padding on both sides PANEL_WIDTH =
     * 62 (same for the height).
     */
    private static final int GRID_WIDTH = BUTTON_SIZE * 3 + BUTTON_GAP * 2;
    private static final int GRID_HEIGHT = BUTTON_SIZE * 3 + BUTTON_GAP * 2;
    private static final int PANEL_WIDTH = GRID_WIDTH + PANEL_PADDING * 2;
    private static final int PANEL_HEIGHT = GRID_HEIGHT + PANEL_PADDING * 2;
    /**
     * The tab is a 22x22 square hung off the GUI's left edge, at guiX - 22 and guiY + 4.
     */
    private static final int TAB_WIDTH = 22;
    private static final int TAB_HEIGHT = 22;

    // Auto-push button (sous l'onglet I/O)
    private static final int AUTO_PUSH_BTN_WIDTH = 22;
    private static final int AUTO_PUSH_BTN_HEIGHT = 22;
    private static final int AUTO_PUSH_BTN_GAP = 2;

    /**
     * Maps each button of the 3x3 face grid to a face relative to the block's FACING. Cells (0,0),
     * (2,0) and (0,2) hold no button. toAbsolute turns each constant into a world Direction.
     */
    private enum RelativeFace {
        UP(1, 0, "face.zymex.up"),
        LEFT(0, 1, "face.zymex.left"),
        FRONT(1, 1, "face.zymex.front"),
        RIGHT(2, 1, "face.zymex.right"),
        DOWN(1, 2, "face.zymex.down"),
        BACK(2, 2, "face.zymex.back");

        /**
         * col and row are grid cells, 0 to 2. translationKey names the face in the panel's
         * tooltip.
         */
        final int col, row;
        final String translationKey;
        RelativeFace(int col, int row, String translationKey) {
            this.col = col;
            this.row = row;
            this.translationKey = translationKey;
        }
    }

    // Composants generiques
    private RenderableSlot itemInputSlot;
    /**
     * These components are created in init with absolute coordinates, so they exist only after
     * init has run and hold the positions taken from width and height at that call.
     */
    private RenderableSlot itemOutputSlot;
    private RenderableSlot filterSlot;
    private RenderableUpgradePanel upgradePanel;
    private RenderableArrow progressArrow;
    private RenderableEnergyBar energyBar;

    // I/O Panel state
    private boolean ioPanelOpen = false;

    public AnaerobicDigesterScreen(AnaerobicDigesterMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
    }

    @Override
    protected void init() {
        super.init();

        // Masquer les labels titre et inventaire joueur
        inventoryLabelY = 10000;
        // A label y of 10000 pushes the default title and inventory labels off screen. The title
        // is drawn by GuiText in extractBackground instead.
        titleLabelY = 10000;

        // Centres the GUI. For example, a screen 400 wide with imageWidth 176 gives x = (400 -
        // 176) / 2 = 112.
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        // Creer les composants (position absolue, coords GUI + x/y)
        itemInputSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL, x + X_ITEM_SLOT, y + Y_ITEM_SLOT, RenderableSlot.SlotOverlay.INPUT);
        itemOutputSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL, x + X_OUTPUT_SLOT, y + Y_OUTPUT_SLOT, RenderableSlot.SlotOverlay.OUTPUT);
        // The filter slot gets an absolute position: the GUI origin plus the upgrade column x and
        // Y_FILTER_SLOT.
        filterSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL, x + AnaerobicDigesterMenu.X_UPGRADE_SLOT, y + Y_FILTER_SLOT, RenderableSlot.SlotOverlay.FILTER);
        // Panel upgrade, debut a x+148
        upgradePanel = new RenderableUpgradePanel(menu.getUpgradeSlotCount(), 2, x, y, AnaerobicDigesterMenu.X_UPGRADE_SLOT, Y_ITEM_SLOT);
        // The arrow is placed 4 px below Y_ARROW.
        progressArrow = new RenderableArrow(x + X_ARROW, y + Y_ARROW + 4);
        energyBar = new RenderableEnergyBar(x + X_ENERGY_BAR, y + Y_ENERGY_BAR, ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The same centring formula as in init. It is recomputed each frame because the helpers
        // below take the origin as arguments.
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        // Background
        GuiUtils.renderBackgroundTexture(guiGraphics, TEXTURE, imageWidth, imageHeight, x, y, imageWidth, imageHeight, imageWidth, imageHeight);

        // 1. Slots
        itemInputSlot.render(guiGraphics);
        itemOutputSlot.render(guiGraphics);
        filterSlot.render(guiGraphics);
        upgradePanel.renderSlots(guiGraphics);

        // 2. Titre
        new GuiText(x, y, imageWidth, "screen.zymex.anaerobic_digester_title")
                .renderAsTitle(guiGraphics, font);

        // 3. Fleche de progression
        progressArrow.render(guiGraphics);
        // The empty arrow is drawn first, and renderProgressArrow lays the fill over it only while
        // crafting.
        renderProgressArrow(guiGraphics);

        // 4. Barre d'energie
        energyBar.render(guiGraphics, menu.getScaledEnergy(50));

        // 5. Onglet I/O + panel
        renderIOTab(guiGraphics, x, y);
        // The tab and auto-push button are drawn every frame. The face panel is drawn only while
        // ioPanelOpen is set.
        renderAutoPushButton(guiGraphics, x, y, mouseX, mouseY);
        if (ioPanelOpen) {
            renderIOPanel(guiGraphics, x, y, mouseX, mouseY);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The default render runs first, and the tooltip helpers each do their own hit test
        // against the current mouse position.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);

        // Tooltips
        energyBar.renderTooltip(guiGraphics, font, mouseX, mouseY, menu.getEnergyStored(), menu.getMaxEnergy());
        renderFilterTooltip(guiGraphics, mouseX, mouseY);
        upgradePanel.renderTooltips(guiGraphics, font, mouseX, mouseY, menu);
        renderAutoPushTooltip(guiGraphics, mouseX, mouseY);
        if (ioPanelOpen) {
            renderIOTooltips(guiGraphics, mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Event coordinates are doubles and are compared directly against the int rectangles
        // below.
        double mouseX = event.x();
        double mouseY = event.y();
        int guiX = (width - imageWidth) / 2;
        int guiY = (height - imageHeight) / 2;
        // These must equal the rectangle drawn by renderIOTab, or clicks and visuals drift apart.
        int tabX = guiX - TAB_WIDTH;
        int tabY = guiY + 4;

        // 1. Clic sur l’onglet I/O (ouvre/ferme le panel)
        if (mouseX >= tabX && mouseX < tabX + TAB_WIDTH
                && mouseY >= tabY && mouseY < tabY + TAB_HEIGHT) {
            // The click only flips local screen state. Nothing is sent to the server.
            ioPanelOpen = !ioPanelOpen;
            return true;
        }

        // 2. Clic sur le bouton auto-push
        int autoPushBtnX = tabX;
        // The same rectangle as renderAutoPushButton: directly under the tab, with a 2 px gap.
        int autoPushBtnY = tabY + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;
        if (mouseX >= autoPushBtnX && mouseX < autoPushBtnX + AUTO_PUSH_BTN_WIDTH
                && mouseY >= autoPushBtnY && mouseY < autoPushBtnY + AUTO_PUSH_BTN_HEIGHT) {
            // No local value changes here. The button's colour and tooltip read menu.isAutoPush(),
            // so they change only once the menu reports the new value.
            AnaerobicDigesterBlockEntity be = menu.getBlockEntity();
            boolean newValue = !menu.isAutoPush();
            ClientPacketDistributor.sendToServer(
                    new ConfigureAutoPushPacket(be.getBlockPos(), newValue));
            return true;
        }

        // 3. Si panel i/o ouvert, verifier clic dans la grille
        if (ioPanelOpen) {
            // The panel sits left of the tab with a 2 px gap: guiX - 22 - 2 - 62 = guiX - 86.
            int panelX = guiX - TAB_WIDTH - 2 - PANEL_WIDTH;
            int panelY = guiY + 4;

            AnaerobicDigesterBlockEntity be = menu.getBlockEntity();
            // The block's current FACING is read on each click, so relative buttons follow the
            // block's rotation.
            Direction facing = be.getBlockState()
                    .getValue(MachineBlock.FACING);

            for (RelativeFace face : RelativeFace.values()) {
                // For example, RIGHT (col 2, row 1) gives btnX = panelX + 5 + 2*18 = panelX + 41
                // and btnY = panelY + 5 + 18 = panelY + 23.
                int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
                int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

                if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                        && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {

                    Direction absoluteDir = toAbsolute(face, facing);
                    IOType newType;

                    // Shift-click sets NONE directly, whatever the current type is.
                    if (event.hasShiftDown()) {
                        newType = IOType.NONE;
                    } else {
                        // A plain click steps from the face's current type to the next one in the
                        // block entity's supported set.
                        IOType current = be.getIOConfig().get(absoluteDir);
                        newType = current.cycleAmong(be.getSupportedIOTypes());
                    }

                    // Setting the client copy makes the panel show the new type on the next frame.
                    // The packet carries the same face and type to the server.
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

        // Clicks outside the tab, button and open panel go to the default container handling, such
        // as slot clicks.
        return super.mouseClicked(event, doubleClick);
    }

    /** Dessine l'onglet I/O qui ouvre/ferme le panel. */
    private void renderIOTab(GuiGraphicsExtractor guiGraphics, int guiX, int guiY) {
        // Must match the tab rectangle used in mouseClicked.
        int tabX = guiX - TAB_WIDTH;
        int tabY = guiY + 4;

        // Couleur de fond de l'onglet
        int tabColor = this.ioPanelOpen ? 0xFF505050 : 0xFF404040;  // Gris clair si ouvert, gris sinon

        // ═══════════════════════════════════════════════════════════════════
        // BACKGROUND DE L’ONGLET
        // ═══════════════════════════════════════════════════════════════════
        guiGraphics.fill(tabX, tabY, tabX + TAB_WIDTH, tabY + TAB_HEIGHT, tabColor);
        GuiUtils.drawOutline(guiGraphics, tabX, tabY, TAB_WIDTH, TAB_HEIGHT, 0xFF606060);  // Border gris clair


        // ═══════════════════════════════════════════════════════════════════
        // LABEL "I/O" CENTRÉ
        // ═══════════════════════════════════════════════════════════════════
        String label = "I/O";
        // Centres the label horizontally. A label 15 px wide gives textX = tabX + (22 - 15) / 2 =
        // tabX + 3.
        int textWidth = font.width(label);
        int textX = tabX + (TAB_WIDTH - textWidth) / 2;
        // Uses a fixed 7 px offset inside the 22 px tab rather than a computed centre.
        int textY = tabY + 7;  // Centré verticalement

        guiGraphics.text(
                font,
                label,
                textX,
                textY,
                0xFFFFFFFF,  // Blanc
                false
        );
    }

    /** Dessine le panel I/O avec un bouton par face. */
    private void renderIOPanel(GuiGraphicsExtractor guiGraphics, int guiX, int guiY,
                                int mouseX, int mouseY) {
        // The same panel origin as mouseClicked and renderIOTooltips. All three must agree.
        int panelX = guiX - TAB_WIDTH - 2 - PANEL_WIDTH;
        int panelY = guiY + 4;

        // The 0xCC alpha makes the panel background partly see-through.
        guiGraphics.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xCC262626);
        GuiUtils.drawOutline(guiGraphics, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, 0xFF606060);  // Border gris

        AnaerobicDigesterBlockEntity be = menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();

        // Dessiner les 6 boutons faces
        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

            Direction absoluteDir = toAbsolute(face, facing);
            // Each button shows the type stored for the world direction behind its relative face,
            // with the colour taken from IOType.getColor().
            IOType type = ioConfig.get(absoluteDir);

            // Fond coloré selon le type
            int color = type.getColor();
            guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, color);

            // Hover highlight
            boolean hovered = mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                    && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE;

            if (hovered) {
                // A translucent white overlay is laid over the type colour, so hover stays visible
                // whatever that colour is.
                guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, 0x40FFFFFF);
            }

            // Border
            GuiUtils.drawOutline(guiGraphics, btnX, btnY, BUTTON_SIZE, BUTTON_SIZE,
                    hovered ? 0xFFFFFFFF : 0xFF808080);
        }
    }

    /** Rendu des tooltips pour les 6 faces */
    private void renderIOTooltips(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // Positions are recomputed here because this helper, unlike renderIOPanel, does not
        // receive the GUI origin.
        int guiX = (width - imageWidth) / 2;
        int guiY = (height - imageHeight) / 2;
        int panelX = guiX - TAB_WIDTH - 2 - PANEL_WIDTH;
        int panelY = guiY + 4;

        AnaerobicDigesterBlockEntity be = menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();

        // Parcourir les 6 faces relatives
        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

            if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE
                    && mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {

                // Calculer la direction ABSOLUE
                Direction absoluteDir = toAbsolute(face, facing);
                IOType type = ioConfig.get(absoluteDir);

                // Utiliser la traduction de la face relative
                String faceName = Component.translatable(face.translationKey).getString();
                String typeName = type.getDisplayName();

                guiGraphics.setTooltipForNextFrame(
                        font,
                        Component.literal(faceName + " : " + typeName),
                        mouseX, mouseY
                );
                // Buttons do not overlap, so the first hit is the only one, and the loop stops
                // there.
                break;
            }
        }
    }

    /**
     * Converts a grid face to a world Direction. UP and DOWN are fixed, and the side faces turn
     * with FACING. For a block facing NORTH: FRONT is NORTH, BACK is SOUTH, LEFT is EAST
     * (clockwise) and RIGHT is WEST, which matches the left and right of a player facing the
     * front.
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

    /** Affiche le bouton auto-push (status on/off) */
    private void renderAutoPushButton(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY) {
        // Must match the rectangle tested in mouseClicked and renderAutoPushTooltip.
        int btnX = guiX - TAB_WIDTH;
        int btnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;

        boolean enabled = menu.isAutoPush();

        // Fond : vert si ON, gris si OFF
        int bgColor = enabled ? 0xFF2E7D32 : 0xFF404040;
        // Green when enabled, the tab grey when disabled.
        guiGraphics.fill(btnX, btnY, btnX + AUTO_PUSH_BTN_WIDTH, btnY + AUTO_PUSH_BTN_HEIGHT, bgColor);

        // Hover highlight
        boolean hovered = mouseX >= btnX && mouseX < btnX + AUTO_PUSH_BTN_WIDTH
                && mouseY >= btnY && mouseY < btnY + AUTO_PUSH_BTN_HEIGHT;
        if (hovered) {
            guiGraphics.fill(btnX, btnY, btnX + AUTO_PUSH_BTN_WIDTH, btnY + AUTO_PUSH_BTN_HEIGHT, 0x40FFFFFF);
        }

        // Border
        GuiUtils.drawOutline(guiGraphics, btnX, btnY, AUTO_PUSH_BTN_WIDTH, AUTO_PUSH_BTN_HEIGHT,
                hovered ? 0xFFFFFFFF : 0xFF606060);

        // Texte centré
        String label = Component.translatable("button.zymex.auto_push.short").getString();
        int textWidth = font.width(label);
        // Centres the translated short label in the 22 px button in the same way as the I/O label.
        int textX = btnX + (AUTO_PUSH_BTN_WIDTH - textWidth) / 2;
        int textY = btnY + 7;
        guiGraphics.text(font, label, textX, textY, 0xFFFFFFFF, false);
    }

    /** Tooltip pour le bouton auto-push */
    private void renderAutoPushTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // Recomputes the origin and button rectangle itself, using the same formulas as
        // renderAutoPushButton.
        int guiX = (width - imageWidth) / 2;
        int guiY = (height - imageHeight) / 2;

        int btnX = guiX - TAB_WIDTH;
        int btnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;

        if (mouseX >= btnX && mouseX < btnX + AUTO_PUSH_BTN_WIDTH
                && mouseY >= btnY && mouseY < btnY + AUTO_PUSH_BTN_HEIGHT) {

            // The tooltip describes the current state as reported by the menu.
            String tooltipKey = menu.isAutoPush()
                    ? "tooltip.zymex.auto_push.enabled"
                    : "tooltip.zymex.auto_push.disabled";

            guiGraphics.setTooltipForNextFrame(font, Component.translatable(tooltipKey), mouseX, mouseY);
        }
    }

    /** Affiche le tooltip pour le slot de filtre quand il est vide. */
    private void renderFilterTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // Hit-tests the filter slot using RenderableSlot's image size and the slot's absolute
        // position.
        if (mouseX >= filterSlot.x() && mouseX < filterSlot.x() + RenderableSlot.DESIRED_IMAGE_WIDTH
            && mouseY >= filterSlot.y() && mouseY < filterSlot.y() + RenderableSlot.DESIRED_IMAGE_HEIGHT) {
            int filterMenuIndex = menu.containerSlots - 1; // filtre = dernier slot conteneur
            // The hint appears only while the filter slot is empty. Once it holds an item, no hint
            // is set over it.
            if (!menu.getSlot(filterMenuIndex).hasItem()) {
                guiGraphics.setTooltipForNextFrame(font,
                    Component.translatable("tooltip.zymex.filter_slot"), mouseX, mouseY);
            }
        }
    }

    private void renderProgressArrow(GuiGraphicsExtractor guiGraphics) {
        if (menu.isCrafting()) {
            // The fill width is the menu's progress scaled to the arrow image width, so half-done
            // progress fills half the image.
            progressArrow.renderProgressArrow(guiGraphics, menu.getScaledProgress(RenderableArrow.IMAGE_WIDTH));
        }
    }
}
