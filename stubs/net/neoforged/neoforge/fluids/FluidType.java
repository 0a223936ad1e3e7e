// Stand-in for NeoForge's FluidType: a fluid's name; its density and viscosity are kept, as fluids do not flow here.
package net.neoforged.neoforge.fluids;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class FluidType {
    private final String descriptionId;

    public FluidType(Properties properties) {
        // Keeps only the description id; NeoForge's FluidType also keeps density, viscosity and
        // more.
        this.descriptionId = properties.descriptionId;
    }

    /** fluid_type.<namespace>.<path> of its registry id, unless the properties name it. */
    public String getDescriptionId() {
        if (descriptionId != null) return descriptionId;
        Identifier id = NeoForgeRegistries.FLUID_TYPES.getKey(this);
        return id == null ? "fluid_type.unregistered" : id.toLanguageKey("fluid_type");
    }

    public static final class Properties {
        private int density = 1000;
        private int viscosity = 1000;
        private String descriptionId;

        public static Properties create() {
            return new Properties();
        }

        public Properties density(int density) {
            this.density = density;
            return this;
        }

        public Properties viscosity(int viscosity) {
            this.viscosity = viscosity;
            return this;
        }

        public Properties descriptionId(String descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }
    }
}
