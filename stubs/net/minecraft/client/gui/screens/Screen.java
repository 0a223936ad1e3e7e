// Stand-in for the game's Screen: a titled GUI screen of a given size that paints itself and takes mouse clicks.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Font font;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        this.font = Minecraft.getInstance().font;
        init();
    }

    protected void init() {
    }

    /** Paints the screen for one frame, the mouse at mouseX, mouseY. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    /** A mouse click at the event's GUI position; true when the screen took it. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Always false; the game's Screen passes clicks to its child widgets.
        return false;
    }
}
