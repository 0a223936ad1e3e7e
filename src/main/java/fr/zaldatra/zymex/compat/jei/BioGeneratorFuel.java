package fr.zaldatra.zymex.compat.jei;

import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Record holding a bio-generator fuel and its energy stats,
 * consumed by {@link BioGeneratorFuelCategory} for JEI display.
 */
public record BioGeneratorFuel(
        FluidStack fuel,
        int fePerMb,
        int fePerTick
) {
}
