/*
 * Registers the mod's fluids through two deferred registers in the zymex namespace, each fluid as
 * one FluidType plus a source and a flowing Fluid. Every source and flowing fluid is built from a
 * private helper that bundles the same three holders into a BaseFlowingFluid.Properties, which is
 * how each form finds its partner and its type. The holders refer to one another only through
 * suppliers, so the cycle between source and flowing forms is resolved lazily once registration
 * runs. register must attach both registers to the mod event bus during startup.
 */
package fr.zaldatra.zymex.registry;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Défini tout les fluides ajoutés par le mod.
 */
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ModFluids {

    /**
     * Register for NeoForge fluid types. The type ids reuse the plain fluid names, which does not
     * clash with the source fluids because the two live in different registries.
     */
    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(NeoForgeRegistries.FLUID_TYPES, "zymex");

    /**
     * Register for vanilla fluids. It holds both the source and the flowing entries, the latter
     * prefixed with flowing_, so each pair gets distinct ids such as zymex:iron_bio_slurry and
     * zymex:flowing_iron_bio_slurry.
     */
    public static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(Registries.FLUID, "zymex");

    /**
     * Every slurry type uses density 1500 and viscosity 2000, against water's defaults of 1000 and
     * 1000, so slurries count as heavier and flow more sluggishly. The values are repeated in each
     * type rather than shared, so changing them for one slurry leaves the others as they were.
     */
    public static final DeferredHolder<FluidType, FluidType> IRON_BIO_SLURRY_TYPE =
            FLUID_TYPES.register("iron_bio_slurry", () ->
                    new FluidType(FluidType.Properties.create()
                            .density(1500)
                            .viscosity(2000)));

    /**
     * The supplier runs only during registration, so ironSlurryProperties is called at that point,
     * when every static holder in this class is already assigned. Reading the holders while static
     * fields were still being initialised would capture null for the later ones.
     */
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> IRON_BIO_SLURRY_SOURCE =
            FLUIDS.register("iron_bio_slurry", () ->
                    new BaseFlowingFluid.Source(ironSlurryProperties()));

    /**
     * The flowing form gets its own Properties instance from a second helper call, but both
     * instances point at the same three holders, so source and flowing still resolve to each
     * other.
     */
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> IRON_BIO_SLURRY_FLOWING =
            FLUIDS.register("flowing_iron_bio_slurry", () ->
                    new BaseFlowingFluid.Flowing(ironSlurryProperties()));

    public static final DeferredHolder<FluidType, FluidType> COPPER_BIO_SLURRY_TYPE =
            FLUID_TYPES.register("copper_bio_slurry", () ->
                    new FluidType(FluidType.Properties.create()
                            .density(1500)
                            .viscosity(2000)));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> COPPER_BIO_SLURRY_SOURCE =
            FLUIDS.register("copper_bio_slurry", () ->
                    new BaseFlowingFluid.Source(copperSlurryProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> COPPER_BIO_SLURRY_FLOWING =
            FLUIDS.register("flowing_copper_bio_slurry", () ->
                    new BaseFlowingFluid.Flowing(copperSlurryProperties()));

    public static final DeferredHolder<FluidType, FluidType> GOLD_BIO_SLURRY_TYPE =
            FLUID_TYPES.register("gold_bio_slurry", () ->
                    new FluidType(FluidType.Properties.create()
                            .density(1500)
                            .viscosity(2000)));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> GOLD_BIO_SLURRY_SOURCE =
            FLUIDS.register("gold_bio_slurry", () ->
                    new BaseFlowingFluid.Source(goldSlurryProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> GOLD_BIO_SLURRY_FLOWING =
            FLUIDS.register("flowing_gold_bio_slurry", () ->
                    new BaseFlowingFluid.Flowing(goldSlurryProperties()));

    /**
     * Redstone and diamond slurries follow the same three-entry pattern in the zymex namespace.
     * Adding another fluid needs a new type, source, flowing entry and helper written the same
     * way, with matching names in all four.
     */
    public static final DeferredHolder<FluidType, FluidType> REDSTONE_BIO_SLURRY_TYPE =
            FLUID_TYPES.register("redstone_bio_slurry", () ->
                    new FluidType(FluidType.Properties.create()
                            .density(1500)
                            .viscosity(2000)));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> REDSTONE_BIO_SLURRY_SOURCE =
            FLUIDS.register("redstone_bio_slurry", () ->
                    new BaseFlowingFluid.Source(redstoneSlurryProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> REDSTONE_BIO_SLURRY_FLOWING =
            FLUIDS.register("flowing_redstone_bio_slurry", () ->
                    new BaseFlowingFluid.Flowing(redstoneSlurryProperties()));

    public static final DeferredHolder<FluidType, FluidType> DIAMOND_BIO_SLURRY_TYPE =
            FLUID_TYPES.register("diamond_bio_slurry", () ->
                    new FluidType(FluidType.Properties.create()
                            .density(1500)
                            .viscosity(2000)));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> DIAMOND_BIO_SLURRY_SOURCE =
            FLUIDS.register("diamond_bio_slurry", () ->
                    new BaseFlowingFluid.Source(diamondSlurryProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> DIAMOND_BIO_SLURRY_FLOWING =
            FLUIDS.register("flowing_diamond_bio_slurry", () ->
                    new BaseFlowingFluid.Flowing(diamondSlurryProperties()));

    public static final DeferredHolder<FluidType, FluidType> KUREMONIUM_BIO_SLURRY_TYPE =
            FLUID_TYPES.register("kuremonium_bio_slurry", () ->
                    new FluidType(FluidType.Properties.create()
                            .density(1500)
                            .viscosity(2000)));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> KUREMONIUM_BIO_SLURRY_SOURCE =
            FLUIDS.register("kuremonium_bio_slurry", () ->
                    new BaseFlowingFluid.Source(kuremoniumSlurryProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> KUREMONIUM_BIO_SLURRY_FLOWING =
            FLUIDS.register("flowing_kuremonium_bio_slurry", () ->
                    new BaseFlowingFluid.Flowing(kuremoniumSlurryProperties()));

    public static final DeferredHolder<FluidType, FluidType> GEFODIUM_BIO_SLURRY_TYPE =
            FLUID_TYPES.register("gefodium_bio_slurry", () ->
                    new FluidType(FluidType.Properties.create()
                            .density(1500)
                            .viscosity(2000)));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> GEFODIUM_BIO_SLURRY_SOURCE =
            FLUIDS.register("gefodium_bio_slurry", () ->
                    new BaseFlowingFluid.Source(gefodiumSlurryProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> GEFODIUM_BIO_SLURRY_FLOWING =
            FLUIDS.register("flowing_gefodium_bio_slurry", () ->
                    new BaseFlowingFluid.Flowing(gefodiumSlurryProperties()));

    public static final DeferredHolder<FluidType, FluidType> SILVERIUM_BIO_SLURRY_TYPE =
            FLUID_TYPES.register("silverium_bio_slurry", () ->
                    new FluidType(FluidType.Properties.create()
                            .density(1500)
                            .viscosity(2000)));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> SILVERIUM_BIO_SLURRY_SOURCE =
            FLUIDS.register("silverium_bio_slurry", () ->
                    new BaseFlowingFluid.Source(silveriumSlurryProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> SILVERIUM_BIO_SLURRY_FLOWING =
            FLUIDS.register("flowing_silverium_bio_slurry", () ->
                    new BaseFlowingFluid.Flowing(silveriumSlurryProperties()));

    /**
     * Nutrient solution sits just above water, at density 1050 and viscosity 1200, far thinner
     * than the slurries at 1500 and 2000.
     */
    public static final DeferredHolder<FluidType, FluidType> NUTRIENT_SOLUTION_TYPE =
            FLUID_TYPES.register("nutrient_solution", () ->
                    new FluidType(FluidType.Properties.create()
                            .density(1050)
                            .viscosity(1200)));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> NUTRIENT_SOLUTION_SOURCE =
            FLUIDS.register("nutrient_solution", () ->
                    new BaseFlowingFluid.Source(nutrientSolutionProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> NUTRIENT_SOLUTION_FLOWING =
            FLUIDS.register("flowing_nutrient_solution", () ->
                    new BaseFlowingFluid.Flowing(nutrientSolutionProperties()));

    /**
     * A negative density marks the fluid type as lighter than air, so biogas is treated as a gas.
     * Viscosity 100 is a tenth of water's default, making it the least viscous fluid here.
     */
    public static final DeferredHolder<FluidType, FluidType> BIOGAS_TYPE =
            FLUID_TYPES.register("biogas", () ->
                    new FluidType(FluidType.Properties.create()
                            .density(-500)
                            .viscosity(100)));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> BIOGAS_SOURCE =
            FLUIDS.register("biogas", () ->
                    new BaseFlowingFluid.Source(biogasProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> BIOGAS_FLOWING =
            FLUIDS.register("flowing_biogas", () ->
                    new BaseFlowingFluid.Flowing(biogasProperties()));

    /**
     * Apart from biogas, ethanol is the only fluid below water's density of 1000, at 800, and its
     * viscosity of 1000 equals water's default.
     */
    public static final DeferredHolder<FluidType, FluidType> ETHANOL_TYPE =
            FLUID_TYPES.register("ethanol", () ->
                    new FluidType(FluidType.Properties.create()
                            .density(800)
                            .viscosity(1000)));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> ETHANOL_SOURCE =
            FLUIDS.register("ethanol", () ->
                    new BaseFlowingFluid.Source(ethanolProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> ETHANOL_FLOWING =
            FLUIDS.register("flowing_ethanol", () ->
                    new BaseFlowingFluid.Flowing(ethanolProperties()));

    /**
     * Bio acid sits between nutrient solution and the slurries, at density 1200 and viscosity
     * 1500.
     */
    public static final DeferredHolder<FluidType, FluidType> BIO_ACID_TYPE =
            FLUID_TYPES.register("bio_acid", () ->
                    new FluidType(FluidType.Properties.create()
                            .density(1200)
                            .viscosity(1500)));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> BIO_ACID_SOURCE =
            FLUIDS.register("bio_acid", () ->
                    new BaseFlowingFluid.Source(bioAcidProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> BIO_ACID_FLOWING =
            FLUIDS.register("flowing_bio_acid", () ->
                    new BaseFlowingFluid.Flowing(bioAcidProperties()));

    /**
     * Digestate is lighter than bio acid, 1100 against 1200, yet more viscous, 1800 against 1500,
     * which puts its flow closest to the slurries.
     */
    public static final DeferredHolder<FluidType, FluidType> DIGESTATE_TYPE =
            FLUID_TYPES.register("digestate", () ->
                    new FluidType(FluidType.Properties.create()
                            .density(1100)
                            .viscosity(1800)));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> DIGESTATE_SOURCE =
            FLUIDS.register("digestate", () ->
                    new BaseFlowingFluid.Source(digestateProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> DIGESTATE_FLOWING =
            FLUIDS.register("flowing_digestate", () ->
                    new BaseFlowingFluid.Flowing(digestateProperties()));

    /**
     * Bundles the iron slurry type, source and flowing holders. BaseFlowingFluid keeps them as
     * suppliers and unwraps them only when a fluid asks for its type or partner form, which is
     * after all three are bound. No other settings are given here, so the defaults of Properties
     * apply to every fluid in this class.
     */
    private static BaseFlowingFluid.Properties ironSlurryProperties() {
        return new BaseFlowingFluid.Properties(IRON_BIO_SLURRY_TYPE, IRON_BIO_SLURRY_SOURCE, IRON_BIO_SLURRY_FLOWING);
    }

    private static BaseFlowingFluid.Properties copperSlurryProperties() {
        return new BaseFlowingFluid.Properties(COPPER_BIO_SLURRY_TYPE, COPPER_BIO_SLURRY_SOURCE, COPPER_BIO_SLURRY_FLOWING);
    }

    private static BaseFlowingFluid.Properties goldSlurryProperties() {
        return new BaseFlowingFluid.Properties(GOLD_BIO_SLURRY_TYPE, GOLD_BIO_SLURRY_SOURCE, GOLD_BIO_SLURRY_FLOWING);
    }

    private static BaseFlowingFluid.Properties redstoneSlurryProperties() {
        return new BaseFlowingFluid.Properties(REDSTONE_BIO_SLURRY_TYPE, REDSTONE_BIO_SLURRY_SOURCE, REDSTONE_BIO_SLURRY_FLOWING);
    }

    private static BaseFlowingFluid.Properties diamondSlurryProperties() {
        return new BaseFlowingFluid.Properties(DIAMOND_BIO_SLURRY_TYPE, DIAMOND_BIO_SLURRY_SOURCE, DIAMOND_BIO_SLURRY_FLOWING);
    }

    private static BaseFlowingFluid.Properties kuremoniumSlurryProperties() {
        return new BaseFlowingFluid.Properties(KUREMONIUM_BIO_SLURRY_TYPE, KUREMONIUM_BIO_SLURRY_SOURCE, KUREMONIUM_BIO_SLURRY_FLOWING);
    }

    private static BaseFlowingFluid.Properties gefodiumSlurryProperties() {
        return new BaseFlowingFluid.Properties(GEFODIUM_BIO_SLURRY_TYPE, GEFODIUM_BIO_SLURRY_SOURCE, GEFODIUM_BIO_SLURRY_FLOWING);
    }

    private static BaseFlowingFluid.Properties silveriumSlurryProperties() {
        return new BaseFlowingFluid.Properties(SILVERIUM_BIO_SLURRY_TYPE, SILVERIUM_BIO_SLURRY_SOURCE, SILVERIUM_BIO_SLURRY_FLOWING);
    }

    /**
     * The helpers differ only in which three holders they pass. Passing a holder that belongs to
     * another fluid would make this fluid's source or flowing form point at the wrong partner or
     * type.
     */
    private static BaseFlowingFluid.Properties nutrientSolutionProperties() {
        return new BaseFlowingFluid.Properties(NUTRIENT_SOLUTION_TYPE, NUTRIENT_SOLUTION_SOURCE, NUTRIENT_SOLUTION_FLOWING);
    }

    private static BaseFlowingFluid.Properties biogasProperties() {
        return new BaseFlowingFluid.Properties(BIOGAS_TYPE, BIOGAS_SOURCE, BIOGAS_FLOWING);
    }

    private static BaseFlowingFluid.Properties ethanolProperties() {
        return new BaseFlowingFluid.Properties(ETHANOL_TYPE, ETHANOL_SOURCE, ETHANOL_FLOWING);
    }

    private static BaseFlowingFluid.Properties bioAcidProperties() {
        return new BaseFlowingFluid.Properties(BIO_ACID_TYPE, BIO_ACID_SOURCE, BIO_ACID_FLOWING);
    }

    private static BaseFlowingFluid.Properties digestateProperties() {
        return new BaseFlowingFluid.Properties(DIGESTATE_TYPE, DIGESTATE_SOURCE, DIGESTATE_FLOWING);
    }

    /**
     * Attaches both registers to the mod event bus. It must run once during mod construction,
     * before registration events fire, or none of the holders above bind and their get calls
     * throw. Fluid types and fluids are separate registries, so both calls are needed.
     */
    public static void register(IEventBus modEventBus) {
        FLUID_TYPES.register(modEventBus);
        FLUIDS.register(modEventBus);
    }
}
