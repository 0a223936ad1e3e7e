/*
 * Supplies the client render models for the mod's fluids. When the fluid model event fires,
 * registerFluidModels makes one call per fluid with a tint color and the holders of its source and
 * flowing forms. registerFluidModel builds a model from the vanilla water still and flowing
 * textures, tinted by that constant color, and registers it for both forms, so each fluid looks
 * like recolored water.
 */
package fr.zaldatra.zymex.client;

import fr.zaldatra.zymex.registry.ModFluids;

import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.client.event.RegisterFluidModelsEvent;
import net.neoforged.neoforge.client.fluid.FluidTintSources;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ModClientEvents {
    /**
     * Both textures are shared by every fluid below, so all of them take the shape of water and
     * differ only in tint.
     */
    private static final Material WATER_STILL = new Material(Identifier.withDefaultNamespace("block/water_still"));
    private static final Material WATER_FLOW = new Material(Identifier.withDefaultNamespace("block/water_flow"));

    /**
     * The class has only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private ModClientEvents() {}

    /**
     * Tints are ARGB ints with alpha in the top byte, and every one here uses FF, fully opaque. A
     * new fluid needs its own line here or this class gives it no model.
     */
    public static void registerFluidModels(RegisterFluidModelsEvent event) {
        registerFluidModel(event, 0xFFA0785A, ModFluids.IRON_BIO_SLURRY_SOURCE, ModFluids.IRON_BIO_SLURRY_FLOWING);
        registerFluidModel(event, 0xFF7AAA6A, ModFluids.COPPER_BIO_SLURRY_SOURCE, ModFluids.COPPER_BIO_SLURRY_FLOWING);
        registerFluidModel(event, 0xFFCCB050, ModFluids.GOLD_BIO_SLURRY_SOURCE, ModFluids.GOLD_BIO_SLURRY_FLOWING);
        registerFluidModel(event, 0xFFCC2020, ModFluids.REDSTONE_BIO_SLURRY_SOURCE, ModFluids.REDSTONE_BIO_SLURRY_FLOWING);
        registerFluidModel(event, 0xFF5CE8E0, ModFluids.DIAMOND_BIO_SLURRY_SOURCE, ModFluids.DIAMOND_BIO_SLURRY_FLOWING);
        registerFluidModel(event, 0xFFE84060, ModFluids.KUREMONIUM_BIO_SLURRY_SOURCE, ModFluids.KUREMONIUM_BIO_SLURRY_FLOWING);
        registerFluidModel(event, 0xFFE8A030, ModFluids.GEFODIUM_BIO_SLURRY_SOURCE, ModFluids.GEFODIUM_BIO_SLURRY_FLOWING);
        registerFluidModel(event, 0xFFB040E0, ModFluids.SILVERIUM_BIO_SLURRY_SOURCE, ModFluids.SILVERIUM_BIO_SLURRY_FLOWING);
        registerFluidModel(event, 0xFF88CC44, ModFluids.NUTRIENT_SOLUTION_SOURCE, ModFluids.NUTRIENT_SOLUTION_FLOWING);
        registerFluidModel(event, 0xFFAADD88, ModFluids.BIOGAS_SOURCE, ModFluids.BIOGAS_FLOWING);
        registerFluidModel(event, 0xFFDDCC88, ModFluids.ETHANOL_SOURCE, ModFluids.ETHANOL_FLOWING);
        registerFluidModel(event, 0xFFCCEE22, ModFluids.BIO_ACID_SOURCE, ModFluids.BIO_ACID_FLOWING);
        registerFluidModel(event, 0xFF5C3A1A, ModFluids.DIGESTATE_SOURCE, ModFluids.DIGESTATE_FLOWING);
    }

    /**
     * The shared bound T ties both holders to the same fluid family. get() resolves the holders,
     * so both fluids must already be registered when the event fires.
     */
    private static <T extends Fluid> void registerFluidModel(
            RegisterFluidModelsEvent event, int tintColor,
            DeferredHolder<Fluid, ? extends T> source,
            DeferredHolder<Fluid, ? extends T> flowing) {
        FluidModel.Unbaked model = new FluidModel.Unbaked(
                WATER_STILL,
                WATER_FLOW,
                null,
                FluidTintSources.constant(tintColor));
        // One model instance serves both the source and the flowing fluid.
        event.register(model, source.get(), flowing.get());
    }
}
