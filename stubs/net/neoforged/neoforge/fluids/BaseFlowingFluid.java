// Stand-in for NeoForge's BaseFlowingFluid: a mod fluid in its source and flowing forms, sharing one FluidType.
package net.neoforged.neoforge.fluids;

import java.util.function.Supplier;
import net.minecraft.world.level.material.Fluid;

public abstract class BaseFlowingFluid extends Fluid {
    private final Properties properties;

    protected BaseFlowingFluid(Properties properties) {
        this.properties = properties;
    }

    @Override
    public FluidType getFluidType() {
        return properties.fluidType.get();
    }

    public static class Properties {
        private final Supplier<? extends FluidType> fluidType;

        /**
         * The still and flowing suppliers are dropped here, whereas NeoForge keeps them so each
         * form can reach the other.
         */
        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing) {
            this.fluidType = fluidType;
        }
    }

    public static class Source extends BaseFlowingFluid {
        public Source(Properties properties) {
            super(properties);
        }
    }

    public static class Flowing extends BaseFlowingFluid {
        public Flowing(Properties properties) {
            super(properties);
        }
    }
}
