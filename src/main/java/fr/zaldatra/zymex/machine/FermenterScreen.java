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
 * Screen de l'interface du Fermenter.
 *
 * Utilise les composants modulaires :
 * - {@link RenderableSlot} : layout des slots
 * - {@link RenderableEnergyBar} : barre d'energie
 * - {@link RenderableFluidGauge} : jauges de fluide
 * - {@link RenderableArrow} : fleche de progression
 *
 * @see FermenterMenu
 * @see FermenterBlockEntity
 */
public class FermenterScreen extends AbstractContainerScreen<FermenterMenu> {

	// ===== Constantes de layout =====

	/** Position X du slot d'input (coordonnees relatives au GUI) */
	public static final int X_INPUT_SLOT = 52;

	/** Position Y du slot d'input (coordonnees relatives au GUI) */
	public static final int Y_INPUT_SLOT = 28;

	/** Position X du slot de l'enzyme (coordonnees relatives au GUI) */
	public static final int X_ENZYME_SLOT = 52;

	/** Position Y du slot de l'enzyme (coordonnees relatives au GUI) */
	public static final int Y_ENZYME_SLOT = 50;

	/** Position X de la fleche de progression (coordonnees relatives au GUI) */
	public static final int X_ARROW = 78;

	/** Position Y de la fleche de progression (coordonnees relatives au GUI) */
	public static final int Y_ARROW = 36;

	/** Position X de la barre d'energie (coordonnees relatives au GUI) */
	public static final int X_ENERGY_BAR = 8;

	/** Position Y de la barre d'energie (coordonnees relatives au GUI) */
	public static final int Y_ENERGY_BAR = 16;

	/** Largeur de la barre d'energie */
	public static final int ENERGY_BAR_WIDTH = 14;

	/** Hauteur de la barre d'energie */
	public static final int ENERGY_BAR_HEIGHT = 52;

	/** Position X du reservoir d'input (coordonnees relatives au GUI) */
	public static final int X_INPUT_TANK = 28;

	/** Position Y du reservoir d'input (coordonnees relatives au GUI) */
	public static final int Y_INPUT_TANK = 16;

	/** Position X du reservoir d'output (coordonnees relatives au GUI) */
	public static final int X_OUTPUT_TANK = 112;

	/** Position Y du reservoir d'output (coordonnees relatives au GUI) */
	public static final int Y_OUTPUT_TANK = 16;

	/** Largeur d'un reservoir de fluide */
	public static final int TANK_WIDTH = 20;

	/** Hauteur d'un reservoir de fluide */
	public static final int TANK_HEIGHT = 52;

	/** Position Y du slot de filtre (coordonnees relatives au GUI) */
	public static final int Y_FILTER_SLOT = 56;

	/**
	 * Background texture drawn at full image size with a texture size equal to the image size, so
	 * the whole file is stretched one-to-one onto the GUI rectangle.
	 */
	private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("zymex", "textures/gui/base.png");

	// Dimensions du panel I/O
	private static final int BUTTON_SIZE = 16;
	private static final int BUTTON_GAP = 2;
	private static final int PANEL_PADDING = 5;
	/**
	 * Three buttons and two gaps per axis: 16*3 + 2*2 = 52 pixels; with 5 pixels of padding each
	 * side the panel is 62 by 62.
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
	 * Face de la machine en coordonnees relatives a la vue 2D.
	 * L'ordre de la grille est grille uniquement : positions de l'image, pas correspondance directe.
	 */
	private enum RelativeFace {
		/**
		 * Grid column and row are drawing positions only; the absolute side each entry stands for
		 * is worked out by toAbsolute from the block's facing.
		 */
		UP(1, 0, "face.zymex.up"),      // haut
		LEFT(0, 1, "face.zymex.left"),      // gauche
		FRONT(1, 1, "face.zymex.front"),    // centre
		RIGHT(2, 1, "face.zymex.right"),    // droite
		DOWN(1, 2, "face.zymex.down"),      // bas
		/**
		 * BACK sits in the bottom-right cell, beside DOWN, since the cross layout has no free cell
		 * behind FRONT.
		 */
		BACK(2, 2, "face.zymex.back");      // arriere

		final int col;
		final int row;
		final String translationKey;

		RelativeFace(int col, int row, String translationKey) {
			this.col = col;
			this.row = row;
			this.translationKey = translationKey;
		}
	}

	// Composants
	private RenderableSlot inputSlot;
	private RenderableSlot enzymeSlot;
	private RenderableSlot filterSlot;
	private RenderableUpgradePanel upgradePanel;
	private RenderableArrow progressArrow;
	private RenderableEnergyBar energyBar;
	private RenderableFluidGauge inputGauge;
	private RenderableFluidGauge outputGauge;

	// Etat de l'overlay I/O
	private boolean ioPanelOpen = false;

	// Nombre de slots machine dans le menu (input + enzyme)
	private static final int MACHINE_SLOTS = 2;

	/**
	 * Component fields stay null until init runs, so rendering before init would fail.
	 */
	public FermenterScreen(FermenterMenu menu, Inventory playerInv, Component title) {
		super(menu, playerInv, title);
	}

	@Override
	protected void init() {
		super.init();

		// Ne pas afficher les labels par defaut
		this.inventoryLabelY = 10000;
		this.titleLabelY = 10000;

		// Top-left corner of the centred GUI; every component position below is this origin plus a
		// GUI-relative offset, so they are rebuilt on every init, such as after a window resize.
		int x = (this.width - this.imageWidth) / 2;
		int y = (this.height - this.imageHeight) / 2;

		// Initialiser les composants avec positions explicites
		this.inputSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL, x + X_INPUT_SLOT, y + Y_INPUT_SLOT, RenderableSlot.SlotOverlay.INPUT);
		this.enzymeSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL, x + X_ENZYME_SLOT, y + Y_ENZYME_SLOT, RenderableSlot.SlotOverlay.NONE);
		// Filter slot x is the menu's X_UPGRADE_SLOT, 148, the same column the upgrade panel is given below.
		this.filterSlot = new RenderableSlot(RenderableSlot.SlotType.NORMAL, x + FermenterMenu.X_UPGRADE_SLOT, y + Y_FILTER_SLOT, RenderableSlot.SlotOverlay.FILTER);
		this.upgradePanel = new RenderableUpgradePanel(
				this.menu.getUpgradeSlotCount(), MACHINE_SLOTS,
				x, y,
				FermenterMenu.X_UPGRADE_SLOT, 35);
		// Arrow is drawn 4 pixels below Y_ARROW.
		this.progressArrow = new RenderableArrow(x + X_ARROW, y + Y_ARROW + 4);
		this.energyBar = new RenderableEnergyBar(x + X_ENERGY_BAR, y + Y_ENERGY_BAR, ENERGY_BAR_WIDTH, ENERGY_BAR_HEIGHT);
		this.inputGauge = new RenderableFluidGauge(x + X_INPUT_TANK, y + Y_INPUT_TANK, TANK_WIDTH, TANK_HEIGHT);
		this.outputGauge = new RenderableFluidGauge(x + X_OUTPUT_TANK, y + Y_OUTPUT_TANK, TANK_WIDTH, TANK_HEIGHT);
	}

	/**
	 * Draw order matters: later fills cover earlier ones, so the I/O panel is painted last to sit
	 * on top of the tab and auto-push button.
	 */
	public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
		int x = (this.width - this.imageWidth) / 2;
		int y = (this.height - this.imageHeight) / 2;

		// Fond de la GUI via la texture
		GuiUtils.renderBackgroundTexture(guiGraphics, TEXTURE, this.imageWidth, this.imageHeight,
				x, y, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);

		// Dessiner les slots via les composants modulaires
		inputSlot.render(guiGraphics);
		enzymeSlot.render(guiGraphics);
		filterSlot.render(guiGraphics);
		
		// Slots d'upgrade
		upgradePanel.renderSlots(guiGraphics);

		// Titre de la GUI
		new GuiText(x, y, this.imageWidth, "screen.zymex.fermenter_title").renderAsTitle(guiGraphics, this.font);

		// Fleche de progression
		progressArrow.render(guiGraphics);
		if (menu.isCrafting()) {
			// Progress is scaled to 48 pixels, while energy and fluid gauges are scaled to 50.
			progressArrow.renderProgressArrow(guiGraphics, menu.getScaledProgress(RenderableArrow.IMAGE_WIDTH));
		}

		// Barre d'energie
		energyBar.render(guiGraphics, menu.getScaledEnergy(50));

		// Jauges de fluide avec cube progressif
		inputGauge.renderInputWithProgress(guiGraphics, menu.getScaledInputFluid(50),
				menu.getInputFluidStack());
		outputGauge.renderOutputWithProgress(guiGraphics, menu.getScaledOutputFluid(50),
				menu.getOutputFluidStack());

		// Onglet I/O toujours visible a gauche du GUI
		renderIOTab(guiGraphics, x, y);

		// Bouton auto-push sous l'onglet I/O
		renderAutoPushButton(guiGraphics, x, y, mouseX, mouseY);

		// Panel I/O a gauche si ouvert
		if (ioPanelOpen) {
			renderIOPanel(guiGraphics, x, y, mouseX, mouseY);
		}
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
		// Tooltips are requested after super so they are set for the next frame on top of the
		// rendered slots and items.
		super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);

		// Tooltips via les composants
		energyBar.renderTooltip(guiGraphics, this.font, mouseX, mouseY, menu.getEnergyStored(), menu.getMaxEnergy());
		renderFilterTooltip(guiGraphics, mouseX, mouseY);
		upgradePanel.renderTooltips(guiGraphics, this.font, mouseX, mouseY, this.menu);
		inputGauge.renderTooltip(guiGraphics, this.font, mouseX, mouseY, menu.getInputFluidStack(), menu.getInputFluidAmount(), menu.getInputTankCapacity());
		outputGauge.renderTooltip(guiGraphics, this.font, mouseX, mouseY, menu.getOutputFluidStack(), menu.getOutputFluidAmount(), menu.getOutputTankCapacity());

		// Tooltip bouton auto-push
		renderAutoPushTooltip(guiGraphics, mouseX, mouseY);

		// Tooltips du panel I/O
		if (ioPanelOpen) {
			renderIOTooltips(guiGraphics, mouseX, mouseY);
		}
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		double mouseX = event.x();
		double mouseY = event.y();
		int guiX = (this.width - this.imageWidth) / 2;
		int guiY = (this.height - this.imageHeight) / 2;

		// Click sur l'onglet I/O (toujours cliquable)
		int tabX = guiX - TAB_WIDTH;
		int tabY = guiY + 4;
		if (mouseX >= tabX && mouseX < tabX + TAB_WIDTH && mouseY >= tabY && mouseY < tabY + TAB_HEIGHT) {
			// Consumes the click so the underlying container never sees it.
			ioPanelOpen = !ioPanelOpen;
			return true;
		}

		// Click sur le bouton auto-push
		int autoPushBtnX = tabX;
		int autoPushBtnY = tabY + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;
		if (mouseX >= autoPushBtnX && mouseX < autoPushBtnX + AUTO_PUSH_BTN_WIDTH &&
			mouseY >= autoPushBtnY && mouseY < autoPushBtnY + AUTO_PUSH_BTN_HEIGHT) {
			FermenterBlockEntity be = menu.getBlockEntity();
			// Only a request is sent; the local flag is not changed, so the button shows the new
			// state once the menu reports it back.
			boolean newValue = !menu.isAutoPush();
			ClientPacketDistributor.sendToServer(
				new ConfigureAutoPushPacket(be.getBlockPos(), newValue)
			);
			return true;
		}

		if (ioPanelOpen) {
			// Panel lies left of the tab with a 2 pixel gap; this formula is repeated in
			// renderIOPanel and renderIOTooltips and all three must agree.
			int panelX = guiX - TAB_WIDTH - 2 - PANEL_WIDTH;
			int panelY = guiY + 4;

			FermenterBlockEntity be = menu.getBlockEntity();
			Direction facing = be.getBlockState().getValue(MachineBlock.FACING);

			for (RelativeFace face : RelativeFace.values()) {
				int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
				int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

				if (mouseX >= btnX && mouseX < btnX + BUTTON_SIZE &&
					mouseY >= btnY && mouseY < btnY + BUTTON_SIZE) {
					Direction absoluteDir = toAbsolute(face, facing);
					IOType newType;
					// Shift-click resets the side to NONE instead of cycling.
					if (event.hasShiftDown()) {
						newType = IOType.NONE;
					} else {
						IOType currentType = be.getIOConfig().get(absoluteDir);
						newType = currentType.cycleAmong(be.getSupportedIOTypes());
					}

					// Local config is updated at once so the panel recolours without waiting, and
					// the same value is sent to the server.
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

		// Clicks outside the custom widgets fall through to normal slot handling.
		return super.mouseClicked(event, doubleClick);
	}

	/**
	 * Rendu de l'onglet I/O toujours visible a gauche du GUI.
	 */
	private void renderIOTab(GuiGraphicsExtractor guiGraphics, int guiX, int guiY) {
		int tabX = guiX - TAB_WIDTH;
		int tabY = guiY + 4;

		int tabColor = ioPanelOpen ? 0xFF505050 : 0xFF404040;

		// Fond de l'onglet
		guiGraphics.fill(tabX, tabY, tabX + TAB_WIDTH, tabY + TAB_HEIGHT, tabColor);

		// Bordure de l'onglet
		GuiUtils.drawOutline(guiGraphics, tabX, tabY, TAB_WIDTH, TAB_HEIGHT, 0xFF606060);

		// Texte "I/O"
		String label = "I/O";
		int textWidth = this.font.width(label);
		// 8 is taken as the text height to centre the label vertically: (22 - 8) / 2 = 7.
		guiGraphics.text(this.font, label,
				tabX + (TAB_WIDTH - textWidth) / 2,
				tabY + (TAB_HEIGHT - 8) / 2,
				0xFFFFFFFF, false);
	}

	/**
	 * Rendu du panel I/O a gauche du GUI.
	 */
	private void renderIOPanel(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY) {
		int panelX = guiX - TAB_WIDTH - 2 - PANEL_WIDTH;
		int panelY = guiY + 4;

		// Fond du panel
		guiGraphics.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xCC262626);

		// Bordure du panel
		GuiUtils.drawOutline(guiGraphics, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, 0xFF606060);

		FermenterBlockEntity be = menu.getBlockEntity();
		Direction facing = be.getBlockState().getValue(MachineBlock.FACING);
		SidedIOConfig ioConfig = be.getIOConfig();

		for (RelativeFace face : RelativeFace.values()) {
			int btnX = panelX + PANEL_PADDING + face.col * (BUTTON_SIZE + BUTTON_GAP);
			int btnY = panelY + PANEL_PADDING + face.row * (BUTTON_SIZE + BUTTON_GAP);

			Direction absoluteDir = toAbsolute(face, facing);
			IOType type = ioConfig.get(absoluteDir);

			int color = type.getColor();

			// Fond du bouton
			guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, color);

			// Surligneur au hover
			boolean hovered = mouseX >= btnX && mouseX < btnX + BUTTON_SIZE &&
				mouseY >= btnY && mouseY < btnY + BUTTON_SIZE;

			if (hovered) {
				// Translucent white over the side colour marks the hovered button.
				guiGraphics.fill(btnX, btnY, btnX + BUTTON_SIZE, btnY + BUTTON_SIZE, 0x40FFFFFF);
			}

			// Bordure du bouton
			GuiUtils.drawOutline(guiGraphics, btnX, btnY, BUTTON_SIZE, BUTTON_SIZE,
					hovered ? 0xFFFFFFFF : 0xFF808080);
		}
	}

	/**
	 * Rendu des tooltips des boutons du panel I/O.
	 */
	private void renderIOTooltips(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
		int guiX = (this.width - this.imageWidth) / 2;
		int guiY = (this.height - this.imageHeight) / 2;
		int panelX = guiX - TAB_WIDTH - 2 - PANEL_WIDTH;
		int panelY = guiY + 4;

		FermenterBlockEntity be = menu.getBlockEntity();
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
				String typeName = type.getDisplayName();
				guiGraphics.setTooltipForNextFrame(this.font, Component.literal(faceName + " : " + typeName), mouseX, mouseY);
				// Buttons do not overlap, so the first hit is the only one.
				break;
			}
		}
	}

	/**
	 * Convertit une face relative en direction absolue en fonction de l'orientation du bloc.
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
	 * Tooltip du slot de filtre (quand vide).
	 */
	private void renderFilterTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
		// Verifier si la souris est sur le slot de filtre
		if (mouseX >= filterSlot.x() && mouseX < filterSlot.x() + RenderableSlot.DESIRED_IMAGE_WIDTH &&
			mouseY >= filterSlot.y() && mouseY < filterSlot.y() + RenderableSlot.DESIRED_IMAGE_HEIGHT) {
			
			// Index du filtre = containerSlots du menu - 1 (le dernier ajoute)
			int filterMenuIndex = menu.containerSlots - 1;
			if (!menu.getSlot(filterMenuIndex).hasItem()) {
				guiGraphics.setTooltipForNextFrame(this.font, Component.translatable("tooltip.zymex.filter_slot"), mouseX, mouseY);
			}
		}
	}

	/**
	 * Rendu du bouton d'activation de l'auto-push.
	 */
	private void renderAutoPushButton(GuiGraphicsExtractor guiGraphics, int guiX, int guiY, int mouseX, int mouseY) {
		// Must match the hit box in mouseClicked and renderAutoPushTooltip.
		int btnX = guiX - TAB_WIDTH;
		int btnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;

		boolean enabled = menu.isAutoPush();
		int bgColor = enabled ? 0xFF2E7D32 : 0xFF404040;

		guiGraphics.fill(btnX, btnY, btnX + AUTO_PUSH_BTN_WIDTH, btnY + AUTO_PUSH_BTN_HEIGHT, bgColor);

		boolean hovered = mouseX >= btnX && mouseX < btnX + AUTO_PUSH_BTN_WIDTH &&
			mouseY >= btnY && mouseY < btnY + AUTO_PUSH_BTN_HEIGHT;

		if (hovered) {
			guiGraphics.fill(btnX, btnY, btnX + AUTO_PUSH_BTN_WIDTH, btnY + AUTO_PUSH_BTN_HEIGHT, 0x40FFFFFF);
		}

		GuiUtils.drawOutline(guiGraphics, btnX, btnY, AUTO_PUSH_BTN_WIDTH, AUTO_PUSH_BTN_HEIGHT,
				hovered ? 0xFFFFFFFF : 0xFF606060);

		String label = Component.translatable("button.zymex.auto_push.short").getString();
		int textWidth = this.font.width(label);
		int textX = btnX + (AUTO_PUSH_BTN_WIDTH - textWidth) / 2;
		int textY = btnY + (AUTO_PUSH_BTN_HEIGHT - 8) / 2;
		guiGraphics.text(this.font, label, textX, textY, 0xFFFFFFFF, false);
	}

	/**
	 * Tooltip du bouton auto-push.
	 */
	private void renderAutoPushTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
		int guiX = (this.width - this.imageWidth) / 2;
		int guiY = (this.height - this.imageHeight) / 2;
		int btnX = guiX - TAB_WIDTH;
		int btnY = guiY + 4 + TAB_HEIGHT + AUTO_PUSH_BTN_GAP;

		if (mouseX >= btnX && mouseX < btnX + AUTO_PUSH_BTN_WIDTH &&
			mouseY >= btnY && mouseY < btnY + AUTO_PUSH_BTN_HEIGHT) {
			String tooltipKey = menu.isAutoPush() ? "tooltip.zymex.auto_push.enabled" : "tooltip.zymex.auto_push.disabled";
			guiGraphics.setTooltipForNextFrame(this.font, Component.translatable(tooltipKey), mouseX, mouseY);
		}
	}
}
