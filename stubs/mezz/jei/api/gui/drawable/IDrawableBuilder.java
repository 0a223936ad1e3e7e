// Stand-in for JEI's drawable builder: a region of a texture, with the texture's size.
package mezz.jei.api.gui.drawable;

public interface IDrawableBuilder {
    IDrawableBuilder setTextureSize(int width, int height);

    IDrawableStatic build();
}
