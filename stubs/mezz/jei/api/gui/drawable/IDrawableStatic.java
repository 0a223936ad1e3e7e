// Stand-in for JEI's IDrawableStatic: a drawable that can also be painted with its edges masked off, as animations do.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface IDrawableStatic extends IDrawable {
    /** Paints it without the given number of pixels on each side. */
    void draw(GuiGraphicsExtractor graphics, int x, int y, int maskTop, int maskBottom, int maskLeft, int maskRight);
}
