// Stand-in for the game's AbstractContainerScreen: a menu's screen centred in the window; paints its background, slot items, labels and the hovered item's tooltip; a shift-click on a slot quick-moves it on the server.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    private static final int LABEL_COLOR = 0xFF404040;

    protected final T menu;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY = imageHeight - 94;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    /** Paints the container's background under its slots. */
    protected abstract void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractBackground(graphics, mouseX, mouseY, partialTick);
        Slot hovered = slotAt(mouseX, mouseY);
        for (Slot slot : menu.slots) graphics.item(font, slot.getItem(), leftPos + slot.x, topPos + slot.y);
        if (hovered != null) graphics.fill(leftPos + hovered.x, topPos + hovered.y, leftPos + hovered.x + 16, topPos + hovered.y + 16, 0x80FFFFFF);
        graphics.text(font, title, leftPos + titleLabelX, topPos + titleLabelY, LABEL_COLOR, false);
        graphics.text(font, playerInventoryTitle, leftPos + inventoryLabelX, topPos + inventoryLabelY, LABEL_COLOR, false);
        if (hovered != null && hovered.hasItem()) graphics.setTooltipForNextFrame(font, hovered.getItem().getHoverName(), mouseX, mouseY);
    }

    /** A click no widget of the screen took: a shift-click on a slot quick-moves its stack (plain clicks, carrying stacks, are not modelled). */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        Slot slot = slotAt(event.x(), event.y());
        if (slot == null || !event.hasShiftDown()) return false;
        // The click goes to the server's copy of the menu, which syncs back on the next tick.
        ServerPlayer player = ServerLifecycleHooks.getCurrentServer().overworld().players().get(0);
        // Moves the stack through the server's menu directly, where the game sends a container
        // click packet instead.
        if (player.containerMenu != null && player.containerMenu.containerId == menu.containerId) player.containerMenu.quickMove(player, slot.index);
        return true;
    }

    /** The slot whose 18x18 frame holds the point, or null. */
    private Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            double x = mouseX - leftPos - slot.x;
            double y = mouseY - topPos - slot.y;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) return slot;
        }
        return null;
    }
}
