// Stand-in for the game's GpuTexture: a loaded texture's pixels (an image in place of video memory) and size.
package com.mojang.blaze3d.textures;

import java.awt.image.BufferedImage;

public class GpuTexture {
    private final BufferedImage image;

    public GpuTexture(BufferedImage image) {
        this.image = image;
    }

    public int getWidth(int mipLevel) {
        return image.getWidth() >> mipLevel;
    }

    public int getHeight(int mipLevel) {
        return image.getHeight() >> mipLevel;
    }

    /** The pixels the GUI painter samples. */
    public BufferedImage image() {
        return image;
    }
}
