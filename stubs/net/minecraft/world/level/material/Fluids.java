// Stand-in for the game's Fluids: the vanilla fluids the mod names (and empty).
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.fluids.FluidType;

public final class Fluids {
    public static final Fluid EMPTY = register("empty");
    public static final Fluid WATER = register("water");

    private Fluids() {
    }

    private static Fluid register(String name) {
        FluidType type = new FluidType(FluidType.Properties.create().descriptionId("block.minecraft." + name));
        // These are bare anonymous fluids with only a FluidType, unlike the game's own water and
        // empty fluid classes.
        return BuiltInRegistries.FLUID.register(Identifier.withDefaultNamespace(name), new Fluid() {
            @Override
            public FluidType getFluidType() {
                return type;
            }
        });
    }
}
