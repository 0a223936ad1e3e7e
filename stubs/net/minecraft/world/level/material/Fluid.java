// Stand-in for the game's Fluid: a fluid kind, tied to the loader's FluidType that names it.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Unlike NeoForge's bus, which takes a plain Consumer, this stub's bus needs a Serializable
 * listener.
 */
public abstract class Fluid {
    public abstract FluidType getFluidType();

    public Holder<Fluid> builtInRegistryHolder() {
        return BuiltInRegistries.FLUID.wrapAsHolder(this);
    }

    @Override
    public String toString() {
        Identifier id = BuiltInRegistries.FLUID.getKey(this);
        return id == null ? super.toString() : id.toString();
    }
}
