// Stand-in for JEI's IDrawable: something of a fixed size that paints itself at a position.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface IDrawable {
    int getWidth();

    int getHeight();

    void draw(GuiGraphicsExtractor graphics, int x, int y);

    default void draw(GuiGraphicsExtractor graphics) {
        draw(graphics, 0, 0);
    }
}
