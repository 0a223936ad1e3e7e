// Stand-in for NeoForge's RegisterFluidModelsEvent: where a mod gives its fluids their models (sprites and tint).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.Event;

public class RegisterFluidModelsEvent extends Event {
    private final ModelManager models;

    public RegisterFluidModelsEvent(ModelManager models) {
        this.models = models;
    }

    public void register(FluidModel.Unbaked model, Fluid... fluids) {
        for (Fluid fluid : fluids) {
            if (models.getFluidModel(fluid) != null) throw new IllegalStateException("Duplicate fluid model for " + fluid);
            models.setFluidModel(fluid, model);
        }
    }
}
