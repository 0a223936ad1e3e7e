// Stand-in for NeoForge's FluidTintSources: ready-made tint sources.
package net.neoforged.neoforge.client.fluid;

public final class FluidTintSources {
    private FluidTintSources() {
    }

    /** The same colour whatever the stack. */
    public static FluidTintSource constant(int color) {
        return stack -> color;
    }
}
