// Stand-in for the game's MouseButtonEvent: a mouse button pressed at a GUI position, with the modifier keys held then.
package net.minecraft.client.input;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Minecraft;

public record MouseButtonEvent(double x, double y, int button) {
    public boolean hasShiftDown() {
        // Reads left shift live; the game's event keeps its own modifier bits.
        return InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), InputConstants.KEY_LSHIFT);
    }
}
