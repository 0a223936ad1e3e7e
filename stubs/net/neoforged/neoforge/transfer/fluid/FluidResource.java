// Stand-in for NeoForge's FluidResource: a fluid with its components, without an amount.
package net.neoforged.neoforge.transfer.fluid;

import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.Resource;

public final class FluidResource implements Resource {
    public static final FluidResource EMPTY = new FluidResource(FluidStack.EMPTY);

    private final FluidStack prototype;

    private FluidResource(FluidStack prototype) {
        this.prototype = prototype;
    }

    public static FluidResource of(FluidStack stack) {
        return stack.isEmpty() ? EMPTY : new FluidResource(stack.copyWithAmount(1));
    }

    public Fluid getFluid() {
        return prototype.getFluid();
    }

    @Override
    public boolean isEmpty() {
        return prototype.isEmpty();
    }

    public boolean matches(FluidStack stack) {
        return FluidStack.isSameFluidSameComponents(prototype, stack);
    }

    public FluidStack toStack(int amount) {
        return prototype.copyWithAmount(amount);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FluidResource other && (isEmpty() ? other.isEmpty() : other.matches(prototype));
    }

    @Override
    public int hashCode() {
        return isEmpty() ? 0 : prototype.getFluid().hashCode();
    }
}
