/*
 * Draws the client-side GUI for the organic compactor: a textured background, input/output/filter
 * slots, upgrade slots, a progress arrow and an energy bar, all read from the menu. To the left of
 * the GUI sit an "I/O" tab and an auto-push button. The tab toggles a 3×3 panel that configures
 * each face of the block. Clicking a face button sets the type locally and sends a
 * ConfigureIOPacket; the auto-push button only sends a ConfigureAutoPushPacket and shows whatever
 * the menu reports. The tab, button and panel positions are recomputed with the same formulas in
 * the render, tooltip and click methods, so a layout change must be made in all of them.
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
 * Values annotated as relative are offsets added to the centred GUI origin computed in init and
 * each render call.
 */
public class OrganicCompactorScreen extends AbstractContainerScreen<OrganicCompactorMenu> {
    
    // ── Coordonnées des éléments (relatives à (guiX, guiY)) ──────────────────
    public static final int X_ITEM_SLOT = 35;  // slot d'entrée
    /**
     * Each pair gives the top-left corner of a slot relative to the GUI origin.
     */
    public static final int Y_ITEM_SLOT = 35;
    public static final int X_OUTPUT_SLOT = 120; // slot de sortie
    public static final int Y_OUTPUT_SLOT = 35;
    /**
     * The arrow is drawn 4 pixels lower than Y_ARROW; see init.
     */
    public static final int X_ARROW = 62; // dessin de la flèche servant d'indicateur de progression de craft
    public static final int Y_ARROW = 36;
    
    public static final int X_ENERGY_BAR = 8;  // barre d'énergie
    public static final int Y_ENERGY_BAR = 16;
    public static final int ENERGY_BAR_WIDTH = 14;
    public static final int ENERGY_BAR_HEIGHT = 52;
    
    /**
     * The filter slot has no X of its own; it reuses the menu's upgrade column X and sits at Y 56.
     */
    public static final int Y_FILTER_SLOT = 56; // slot du filtre
    
    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("zymex", "textures/gui/base.png");
    
    // ── Constantes internes ───────────────────────────────────────────────────
    
    private static final int BUTTON_SIZE = 16;
    private static final int BUTTON_GAP = 2;
    private static final int PANEL_PADDING = 5;
    /**
     * Three 16-pixel buttons plus two 2-pixel gaps give 48 + 4 = 52.
     */
    private static final int GRID_WIDTH = 3 * BUTTON_SIZE + 2 * BUTTON_GAP;  // 52
    private static final int GRID_HEIGHT = 3 * BUTTON_SIZE + 2 * BUTTON_GAP; // 52
    /**
     * Padding is added on both sides: 52 + 2 × 5 = 62.
     */
    private static final int PANEL_WIDTH = GRID_WIDTH + 2 * PANEL_PADDING;   // 62
    private static final int PANEL_HEIGHT = GRID_HEIGHT + 2 * PANEL_PADDING; // 62
    
    
    // Constantes pour l'onglet I/O
    private static final int TAB_WIDTH = 22;
    /**
     * The tab sits directly against the GUI's left edge, from guiX - 22 to guiX, starting 4 pixels
     * below guiY.
     */
    private static final int TAB_HEIGHT = 22;
    
    // Constantes pour le bouton auto-push (sous l'onglet I/O)
    private static final int AUTO_PUSH_BTN_WIDTH = 22;
    /**
     * The button shares the tab's X and starts at guiY + 4 + 22 + 2 = guiY + 28.
     */
    private static final int AUTO_PUSH_BTN_HEIGHT = 22;
    private static final int AUTO_PUSH_BTN_GAP = 2;
    
    // Composants réutilisables
    private RenderableSlot itemInputSlot;
    private RenderableSlot itemOutputSlot;
    private RenderableSlot filterSlot;
    private RenderableUpgradePanel upgradePanel;
    private RenderableArrow progressArrow;
    private RenderableEnergyBar energyBar;
    
    /** Position relative de chaque face dans la grille 3×3. */
    private enum RelativeFace {
        /**
         * Column and row give each face's cell in the 3×3 grid. Cells (0,0), (2,0) and (0,2) stay
         * empty, and BACK takes the bottom-right corner.
         */
        UP   (1, 0, "face.zymex.up"),
        LEFT (0, 1, "face.zymex.left"),
        FRONT(1, 1, "face.zymex.front"),
        RIGHT(2, 1, "face.zymex.right"),
        DOWN (1, 2, "face.zymex.down"),
        BACK (2, 2, "face.zymex.back");
        
        final int col, row;
        final String translationKey;
        
        RelativeFace(int col, int row, String translationKey) {
            this.col = col;
            this.row = row;
            this.translationKey = translationKey;
        }
    }
    
    
    /**
     * This is per screen instance, so the panel starts closed each time the GUI opens.
     */
    private boolean ioPanelOpen = false;
    
    public OrganicCompactorScreen ( OrganicCompactorMenu menu, Inventory playerInv, Component title ) {
        super(menu, playerInv, title);
    }
    
    
    // ── init — création des composants ───────────────────────────────────────
    
    @Override
    protected void init () {
        super.init();
        // Pushes the vanilla title and inventory labels far below the visible area, because the
        // title is drawn with GuiText instead.
        this.inventoryLabelY = 10_000;
        this.titleLabelY     = 10_000;
        
        // Centres the image: with a width of 400 and an imageWidth of 176, x = 112.
        int x = (this.width  - this.imageWidth)  / 2;
        int y = (this.height - this.imageHeight) / 2;
        
        // Slot d'entrée (position native du menu)
        this.itemInputSlot = new RenderableSlot(
                RenderableSlot.SlotType.NORMAL,
                x + X_ITEM_SLOT, y + Y_ITEM_SLOT,
                RenderableSlot.SlotOverlay.INPUT
        );
        
        // Slot de sortie (position native du menu)
        this.itemOutputSlot = new RenderableSlot(
                RenderableSlot.SlotType.NORMAL,
                x + X_OUTPUT_SLOT, y + Y_OUTPUT_SLOT,
                RenderableSlot.SlotOverlay.OUTPUT
        );
        
        // Slot de filtre
        this.filterSlot = new RenderableSlot(
                RenderableSlot.SlotType.NORMAL,
                x + OrganicCompactorMenu.X_UPGRADE_SLOT, y + Y_FILTER_SLOT,
                RenderableSlot.SlotOverlay.FILTER
        );
        
        // Panel d'upgrades (slots déjà dans le menu, logique visuelle seule)
        this.upgradePanel = new RenderableUpgradePanel(
                this.menu.getUpgradeSlotCount(),
                2,    // 2 colonnes
                x, y,
                OrganicCompactorMenu.X_UPGRADE_SLOT, 35
        );
        
        // Flèche de progression
        this.progressArrow = new RenderableArrow(x + X_ARROW, y + Y_ARROW + 4);
        
        // Barre d'énergie
        this.energyBar = new RenderableEnergyBar(x + X_ENERGY_BAR, y + Y_ENERGY_BAR, ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT);
    }
    
    
    // ── background — rendu ────────────────────────────────────────────────────
    
    public void extractBackground ( GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick ) {
        // This must match the origin used in init, or the slots built there drift away from the
        // texture.
        int x = (this.width  - this.imageWidth)  / 2;
        int y = (this.height - this.imageHeight) / 2;
        
        // Fond texturé
        GuiUtils.renderBackgroundTexture(guiGraphics, TEXTURE, this.imageWidth, this.imageHeight, x, y, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
        
        // Slots (relatifs à (guiX, guiY))
        this.itemInputSlot.render(guiGraphics);
        this.itemOutputSlot.render(guiGraphics);
        this.filterSlot.render(guiGraphics);
        // Draw order sets layering: background first, then slots, title, arrow and bar, then the
        // side tab. The open panel comes last so it covers anything beneath it.
        upgradePanel.renderSlots(guiGraphics);
        
        // Titre (GuiText, centré)
        new GuiText(x, y, this.imageWidth, "screen.zymex.organic_compactor_title")
                .renderAsTitle(guiGraphics, this.font);
        
        // Flèche de progression
        this.progressArrow.render(guiGraphics);
        
        // Remplissage de la flèche
        this.renderProgressArrow(guiGraphics);
        
        // Barre d'énergie
        energyBar.render(guiGraphics, menu.getScaledEnergy(50));
        
        // Rendu de l'onglet I/O (toujours visible)
        renderIOTab(guiGraphics, x, y);
        
        // Bouton auto-push
        renderAutoPushButton(guiGraphics, x, y, mouseX, mouseY);
        
        // Rendu du panel I/O si ouvert
        if (ioPanelOpen) {
            // The panel is drawn only while open, which matches the hit tests in mouseClicked.
            renderIOPanel(guiGraphics, x, y, mouseX, mouseY);
        }
    }
    
    
    // ── tooltips ──────────────────────────────────────────────────────────────
    
    @Override
    public void extractRenderState ( GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick ) {
        // The base render runs first, and each helper then checks its own hit box before queuing a
        // tooltip.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        energyBar.renderTooltip(guiGraphics, this.font, mouseX, mouseY,
                this.menu.getEnergyStored(), this.menu.getMaxEnergy());
        renderFilterTooltip(guiGraphics, mouseX, mouseY);
        upgradePanel.renderTooltips(guiGraphics, this.font, mouseX, mouseY, this.menu);
        renderAutoPushTooltip(guiGraphics, mouseX, mouseY);
        
        if (ioPanelOpen) {
            // These are skipped while the panel is closed, so hidden buttons never show tooltips.
            renderIOTooltips(guiGraphics, mouseX, mouseY);
        }
    }
    
    // ── mouseClicked — interaction avec l'onglet I/O ──────────────────────────
    
    @Override
    public boolean mouseClicked ( MouseButtonEvent event, boolean doubleClick ) {
        double mouseX = event.x();
        double mouseY = event.y();
        
        // This is the same origin formula as the render methods; clicks and drawing must agree.
        int guiX = (this.width - this.imageWidth) / 2;
        int guiY = (this.height - this.imageHeight) / 2;
        
        // Onglet I/O
        int tabX = guiX - TAB_WIDTH;
        int tabY = guiY + 4;
        
        // Ranges are half-open: the tab covers X from tabX to tabX + 21 inclusive.
        if (mouseX >= tabX && mouseX < tabX + TAB_WIDTH &&
            mouseY >= tabY && mouseY < tabY + TAB_HEIGHT) {
            // Returning true consumes the click, so it never reaches slot handling in super.
            ioPanelOpen = !ioPanelOpen;
            return true;
        }
        
        // Bouton auto-push
        int autoPushBtnX = tabX;
        int autoPushBtnY = tabY + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;
        
        if (mouseX >= autoPushBtnX && mouseX < autoPushBtnX + AUTO_PUSH_BTN_WIDTH &&
            mouseY >= autoPushBtnY && mouseY < autoPushBtnY + AUTO_PUSH_BTN_HEIGHT) {
            OrganicCompactorBlockEntity be = this.menu.getBlockEntity();
            // The new value comes from the menu's current state and is not stored locally. The
            // button changes colour only when the menu reports the server's value.
            boolean newValue = !this.menu.isAutoPush();
            ClientPacketDistributor.sendToServer(
                    new ConfigureAutoPushPacket(be.getBlockPos(), newValue)
            );
            return true;
        }
        
        // Panel I/O
        if (ioPanelOpen) {
            // The panel sits left of the tab with a 2-pixel gap: guiX - 22 - 2 - 62 = guiX - 86.
            int panelX = guiX - TAB_WIDTH - 2 - PANEL_WIDTH;
            int panelY = guiY + 4;
            
            OrganicCompactorBlockEntity be = this.menu.getBlockEntity();
            Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
            
            for (RelativeFace face : RelativeFace.values()) {
                // For RIGHT (column 2, row 1): btnX = panelX + 5 + 2 × 18 = panelX + 41 and btnY =
                // panelY + 5 + 18 = panelY + 23.
                int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
                int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);
                
                if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE &&
                    mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {
                    
                    // Buttons are relative to the machine, so the block's FACING converts them to
                    // a world direction before the config is read or written.
                    Direction absoluteDir = toAbsolute(face, facing);
                    // Shift-click resets the face to NONE. A plain click moves to the next type
                    // among those this machine supports.
                    IOType newType = event.hasShiftDown()
                            ? IOType.NONE
                            : be.getIOConfig().get(absoluteDir).cycleAmong(be.getSupportedIOTypes());
                    // Setting the type locally updates the panel at once, and the packet asks the
                    // server to apply the same value.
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
        
        // Clicks that no side control takes fall through to normal slot and inventory handling.
        return super.mouseClicked(event, doubleClick);
    }
    
    // ── Rendu de l'onglet I/O ────────────────────────────────────────────────
    
    private void renderIOTab ( GuiGraphicsExtractor guiGraphics, int guiX, int guiY ) {
        int tabX = guiX - TAB_WIDTH;
        int tabY = guiY + 4;
        
        // Couleur de fond de l'onglet
        int tabColor = ioPanelOpen ? 0xFF_505050 : 0xFF_404040;
        guiGraphics.fill(tabX, tabY, tabX + TAB_WIDTH, tabY + TAB_HEIGHT, tabColor);
        
        // Bordure
        GuiUtils.drawOutline(guiGraphics, tabX, tabY, TAB_WIDTH, TAB_HEIGHT, 0xFF606060);
        
        // Texte "I/O"
        String label = "I/O";
        int textWidth = this.font.width(label);
        // Centres the label: if "I/O" is 14 pixels wide, textX = tabX + (22 - 14) / 2 = tabX + 4.
        int textX = tabX + (TAB_WIDTH - textWidth) / 2;
        int textY = tabY + 7;
        
        // La méthode text attend un Component ou une String
        guiGraphics.text(
                this.font,
                label,
                textX,
                textY,
                0xFF_FF_FF_FF,
                false // shadow false
        );
    }
    
    // ── Rendu du panel I/O ────────────────────────────────────────────────────
    
    private void renderIOPanel ( GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY ) {
        int panelX = guiX - TAB_WIDTH - 2 - PANEL_WIDTH;
        int panelY = guiY + 4;
        
        // Fond du panel
        guiGraphics.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xCC_262626);
        
        // Bordure
        GuiUtils.drawOutline(guiGraphics, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, 0xFF606060);
        
        OrganicCompactorBlockEntity be = this.menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();
        
        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);
            
            Direction absoluteDir = toAbsolute(face, facing);
            IOType type = ioConfig.get(absoluteDir);
            
            // Couleur de fond
            int color = type.getColor();
            guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, color);
            
            // Surbrillance si survolé
            boolean hovered = mouseX >= btnX && mouseX < btnX + BUTTON_SIZE &&
                    mouseY >= btnY && mouseY < btnY + BUTTON_SIZE;
            
            if (hovered) {
                // A white overlay at low alpha (0x40) lightens the hovered button without hiding
                // its type colour.
                guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, 0x40_FF_FF_FF);
            }
            
            // Bordure
            GuiUtils.drawOutline(guiGraphics, btnX, btnY, BUTTON_SIZE, BUTTON_SIZE, hovered ? 0xFF_FF_FF_FF : 0xFF_80_80_80);
        }
    }
    
    // ── Tooltips de l'I/O ────────────────────────────────────────────────────
    
    private void renderIOTooltips ( GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY ) {
        int guiX = (this.width - this.imageWidth) / 2;
        int guiY = (this.height - this.imageHeight) / 2;
        // The panel must be placed exactly as in renderIOPanel and mouseClicked, or tooltips would
        // not match the buttons.
        int panelX = guiX - TAB_WIDTH - 2 - PANEL_WIDTH;
        int panelY = guiY + 4;
        
        OrganicCompactorBlockEntity be = this.menu.getBlockEntity();
        Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
        SidedIOConfig ioConfig = be.getIOConfig();
        
        for (RelativeFace face : RelativeFace.values()) {
            int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
            int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);
            
            if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE &&
                mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {
                
                Direction absoluteDir = toAbsolute(face, facing);
                IOType type = ioConfig.get(absoluteDir);
                
                String faceName = Component.translatable(face.translationKey).getString();
                // The tooltip reads "<face> : <type>", with a translated face name and the type's
                // own display name.
                String typeName = type.getDisplayName();
                
                guiGraphics.setTooltipForNextFrame(this.font, Component.literal(faceName + " : " + typeName), mouseX, mouseY);
                // Buttons never overlap, so at most one can be hovered and the loop can stop.
                break;
            }
        }
    }
    
    // ── Utilitaires ───────────────────────────────────────────────────────────
    
    private Direction toAbsolute ( RelativeFace face, Direction facing ) {
        // LEFT and RIGHT are as seen by a player looking at the front: with facing NORTH, LEFT
        // becomes EAST (clockwise) and RIGHT becomes WEST. This needs a horizontal facing, since
        // Direction.getClockWise throws for UP and DOWN.
        return switch (face) {
            case UP    -> Direction.UP;
            case DOWN  -> Direction.DOWN;
            case FRONT -> facing;
            case BACK  -> facing.getOpposite();
            case LEFT  -> facing.getClockWise();
            case RIGHT -> facing.getCounterClockWise();
        };
    }
    
    private void renderFilterTooltip ( GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY ) {
        // The hit box uses the slot image size, not the 16-pixel item area.
        if (mouseX >= this.filterSlot.x() && mouseX < this.filterSlot.x() + RenderableSlot.DESIRED_IMAGE_WIDTH
            && mouseY >= this.filterSlot.y() && mouseY < this.filterSlot.y() + RenderableSlot.DESIRED_IMAGE_HEIGHT) {
            
            // The filter is taken to be the last container slot, so with 5 container slots it is
            // menu index 4.
            int filterMenuIndex = this.menu.containerSlots - 1; // filtre = dernier slot du conteneur
            // The hint appears only while the slot is empty.
            if (!this.menu.getSlot(filterMenuIndex).hasItem()) {
                guiGraphics.setTooltipForNextFrame(this.font, Component.translatable("tooltip.zymex.filter_slot"), mouseX, mouseY);
            }
        }
    }
    
    private void renderAutoPushButton ( GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY ) {
        int btnX = guiX - TAB_WIDTH;
        // This must equal autoPushBtnY in mouseClicked: guiY + 4 + 22 + 2.
        int btnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;
        
        boolean enabled = this.menu.isAutoPush();
        
        // Vert si activé, gris sinon
        int bgColor = enabled ? 0xFF_2E_7D_32 : 0xFF_40_40_40;
        guiGraphics.fill(btnX, btnY, btnX + AUTO_PUSH_BTN_WIDTH, btnY + AUTO_PUSH_BTN_HEIGHT, bgColor);
        
        boolean hovered = mouseX >= btnX && mouseX < btnX + AUTO_PUSH_BTN_WIDTH &&
                          mouseY >= btnY && mouseY < btnY + AUTO_PUSH_BTN_HEIGHT;
        
        if (hovered) {
            guiGraphics.fill(btnX, btnY, btnX + AUTO_PUSH_BTN_WIDTH, btnY + AUTO_PUSH_BTN_HEIGHT, 0x40_FF_FF_FF);
        }
        
        GuiUtils.drawOutline(guiGraphics, btnX, btnY, AUTO_PUSH_BTN_WIDTH, AUTO_PUSH_BTN_HEIGHT, hovered ? 0xFF_FF_FF_FF : 0xFF_60_60_60);
        
        // The label is a translated short string, centred the same way as the "I/O" tab text.
        String label = Component.translatable("button.zymex.auto_push.short").getString();
        int textWidth = this.font.width(label);
        int textX = btnX + (AUTO_PUSH_BTN_WIDTH - textWidth) / 2;
        int textY = btnY + 7;
        
        guiGraphics.text(this.font, label, textX, textY, 0xFF_FF_FF_FF, false);
    }
    
    private void renderAutoPushTooltip ( GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY ) {
        int guiX = (this.width - this.imageWidth) / 2;
        int guiY = (this.height - this.imageHeight) / 2;
        int btnX = guiX - TAB_WIDTH;
        int btnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;
        
        if (mouseX >= btnX && mouseX < btnX + AUTO_PUSH_BTN_WIDTH &&
            mouseY >= btnY && mouseY < btnY + AUTO_PUSH_BTN_HEIGHT) {
            
            // The tooltip explains the current state, not the action the click will take.
            String tooltipKey = this.menu.isAutoPush()
                    ? "tooltip.zymex.auto_push.enabled"
                    : "tooltip.zymex.auto_push.disabled";
            guiGraphics.setTooltipForNextFrame(this.font, Component.translatable(tooltipKey), mouseX, mouseY);
        }
    }
    
    private void renderProgressArrow ( GuiGraphicsExtractor guiGraphics ) {
        // The fill is skipped while idle, so only the empty arrow outline shows.
        if (this.menu.isCrafting()) {
            // The progress value is scaled to the arrow's width before it is passed to the arrow.
            int progress = this.menu.getScaledProgress(RenderableArrow.IMAGE_WIDTH); // 48 pixels de large
            
            // The value is already in pixels, from 0 to the arrow width: halfway through a recipe
            // draws 24 of 48 pixels.
            this.progressArrow.renderProgressArrow(guiGraphics, progress);
        }
    }
}
