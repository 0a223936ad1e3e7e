// Stand-in for NeoForge's FluidTintSource: the ARGB colour a fluid's sprite is multiplied by.
package net.neoforged.neoforge.client.fluid;

import net.neoforged.neoforge.fluids.FluidStack;

@FunctionalInterface
public interface FluidTintSource {
    int color(FluidStack stack);
}
