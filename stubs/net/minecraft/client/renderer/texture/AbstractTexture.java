// Stand-in for the game's AbstractTexture: a texture the texture manager has loaded.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.textures.GpuTexture;

public class AbstractTexture {
    private final GpuTexture texture;

    AbstractTexture(GpuTexture texture) {
        this.texture = texture;
    }

    public GpuTexture getTexture() {
        return texture;
    }
}
