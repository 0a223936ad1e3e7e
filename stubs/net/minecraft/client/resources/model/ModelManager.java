// Stand-in for the game's ModelManager: the client's fluid models by fluid (nothing is baked here).
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.world.level.material.Fluid;

public class ModelManager {
    private final Map<Fluid, FluidModel.Unbaked> fluidModels = new HashMap<>();

    /** The model registered for a fluid, or null when it has none. */
    public FluidModel.Unbaked getFluidModel(Fluid fluid) {
        return fluidModels.get(fluid);
    }

    public void setFluidModel(Fluid fluid, FluidModel.Unbaked model) {
        fluidModels.put(fluid, model);
    }
}
