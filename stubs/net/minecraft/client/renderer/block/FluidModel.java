// Stand-in for the game's FluidModel: how a fluid is drawn, its still, flowing and overlay sprites and its tint.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.sprite.Material;
import net.neoforged.neoforge.client.fluid.FluidTintSource;

public final class FluidModel {
    private FluidModel() {
    }

    public record Unbaked(Material stillMaterial, Material flowingMaterial, Material overlayMaterial, FluidTintSource tintSource) {
    }
}
