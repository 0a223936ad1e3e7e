package fr.zaldatra.zymex.registry;

import fr.zaldatra.zymex.machine.recipe.BioSmeltingRecipe;
import fr.zaldatra.zymex.machine.recipe.CentrifugationRecipe;
import fr.zaldatra.zymex.machine.recipe.CompactingRecipe;
import fr.zaldatra.zymex.machine.recipe.DecantationRecipe;
import fr.zaldatra.zymex.machine.recipe.FermentationRecipe;
import fr.zaldatra.zymex.machine.recipe.FluidProcessingRecipe;
import fr.zaldatra.zymex.machine.recipe.MacerationRecipe;
import fr.zaldatra.zymex.machine.recipe.ProcessingRecipe;
import fr.zaldatra.zymex.machine.recipe.PurificationRecipe;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Recipe registration system for Zymex mod.
 *
 * <p>This class manages the registration of all recipe types and their
 * serializers for the mod, together with the recipe book category.
 *
 * <p><strong>Registered recipe types:</strong>
 * <ul>
 *   <li>{@link #PROCESSING} - Generic processing recipe</li>
 *   <li>{@link #COMPACTING}, {@link #BIO_SMELTING}, {@link #MACERATION},
 *       {@link #CENTRIFUGATION}, {@link #DECANTATION}, {@link #PURIFICATION},
 *       {@link #FERMENTATION}, {@link #FLUID_PROCESSING}</li>
 * </ul>
 */
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ModRecipes {

    // ========================================
    // REGISTRIES
    // ========================================

    /**
     * Registry for recipe types.
     */
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, "zymex");

    /**
     * Registry for recipe serializers.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "zymex");

    /**
     * Registry for recipe book categories.
     */
    public static final DeferredRegister<RecipeBookCategory> RECIPE_BOOK_CATEGORIES =
            DeferredRegister.create(Registries.RECIPE_BOOK_CATEGORY, "zymex");

    // ========================================
    // RECIPE BOOK CATEGORIES
    // ========================================

    /**
     * Category for all Zymex recipes in the recipe book.
     */
    public static final DeferredHolder<RecipeBookCategory, RecipeBookCategory> ZYMEX_CATEGORY =
            RECIPE_BOOK_CATEGORIES.register("zymex", RecipeBookCategory::new);

    // ========================================
    // RECIPE TYPES AND SERIALIZERS
    // ========================================

    /**
     * Recipe type name for display and references.
     */
    public static final String PROCESSING_NAME = "processing";

    /**
     * @see {@value #PROCESSING_NAME}
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<ProcessingRecipe>> PROCESSING =
            RECIPE_TYPES.register(PROCESSING_NAME, () -> new RecipeType<ProcessingRecipe>() {});

    /**
     * @see {@value #PROCESSING_NAME}
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<ProcessingRecipe>>
            PROCESSING_SERIALIZER =
            RECIPE_SERIALIZERS.register(PROCESSING_NAME,
                    () -> new RecipeSerializer<>(ProcessingRecipe.MAP_CODEC,
                                                  ProcessingRecipe.STREAM_CODEC));

    /**
     * Recipe type name for display and references.
     */
    public static final String COMPACTING_NAME = "compacting";

    /**
     * @see {@value #COMPACTING_NAME}
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<CompactingRecipe>> COMPACTING =
            RECIPE_TYPES.register(COMPACTING_NAME, () -> new RecipeType<CompactingRecipe>() {});

    /**
     * @see {@value #COMPACTING_NAME}
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<CompactingRecipe>>
            COMPACTING_SERIALIZER =
            RECIPE_SERIALIZERS.register(COMPACTING_NAME,
                    () -> new RecipeSerializer<>(CompactingRecipe.MAP_CODEC,
                                                  CompactingRecipe.STREAM_CODEC));

    /**
     * Recipe type name for display and references.
     */
    public static final String BIO_SMELTING_NAME = "bio_smelting";

    /**
     * @see {@value #BIO_SMELTING_NAME}
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<BioSmeltingRecipe>> BIO_SMELTING =
            RECIPE_TYPES.register(BIO_SMELTING_NAME, () -> new RecipeType<BioSmeltingRecipe>() {});

    /**
     * @see {@value #BIO_SMELTING_NAME}
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<BioSmeltingRecipe>>
            BIO_SMELTING_SERIALIZER =
            RECIPE_SERIALIZERS.register(BIO_SMELTING_NAME,
                    () -> new RecipeSerializer<>(BioSmeltingRecipe.MAP_CODEC,
                                                  BioSmeltingRecipe.STREAM_CODEC));

    /**
     * Recipe type name for display and references.
     */
    public static final String MACERATION_NAME = "maceration";

    /**
     * @see {@value #MACERATION_NAME}
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<MacerationRecipe>> MACERATION =
            RECIPE_TYPES.register(MACERATION_NAME, () -> new RecipeType<MacerationRecipe>() {});

    /**
     * @see {@value #MACERATION_NAME}
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<MacerationRecipe>>
            MACERATION_SERIALIZER =
            RECIPE_SERIALIZERS.register(MACERATION_NAME,
                    () -> new RecipeSerializer<>(MacerationRecipe.MAP_CODEC,
                                                  MacerationRecipe.STREAM_CODEC));

    /**
     * Recipe type name for display and references.
     */
    public static final String CENTRIFUGATION_NAME = "centrifugation";

    /**
     * @see {@value #CENTRIFUGATION_NAME}
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<CentrifugationRecipe>> CENTRIFUGATION =
            RECIPE_TYPES.register(CENTRIFUGATION_NAME, () -> new RecipeType<CentrifugationRecipe>() {});

    /**
     * @see {@value #CENTRIFUGATION_NAME}
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<CentrifugationRecipe>>
            CENTRIFUGATION_SERIALIZER =
            RECIPE_SERIALIZERS.register(CENTRIFUGATION_NAME,
                    () -> new RecipeSerializer<>(CentrifugationRecipe.MAP_CODEC,
                                                  CentrifugationRecipe.STREAM_CODEC));

    /**
     * Recipe type name for display and references.
     */
    public static final String DECANTATION_NAME = "decantation";

    /**
     * @see {@value #DECANTATION_NAME}
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<DecantationRecipe>> DECANTATION =
            RECIPE_TYPES.register(DECANTATION_NAME, () -> new RecipeType<DecantationRecipe>() {});

    /**
     * @see {@value #DECANTATION_NAME}
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<DecantationRecipe>>
            DECANTATION_SERIALIZER =
            RECIPE_SERIALIZERS.register(DECANTATION_NAME,
                    () -> new RecipeSerializer<>(DecantationRecipe.MAP_CODEC,
                                                  DecantationRecipe.STREAM_CODEC));

    /**
     * Recipe type name for display and references.
     */
    public static final String PURIFICATION_NAME = "purification";

    /**
     * @see {@value #PURIFICATION_NAME}
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<PurificationRecipe>> PURIFICATION =
            RECIPE_TYPES.register(PURIFICATION_NAME, () -> new RecipeType<PurificationRecipe>() {});

    /**
     * @see {@value #PURIFICATION_NAME}
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<PurificationRecipe>>
            PURIFICATION_SERIALIZER =
            RECIPE_SERIALIZERS.register(PURIFICATION_NAME,
                    () -> new RecipeSerializer<>(PurificationRecipe.MAP_CODEC,
                                                  PurificationRecipe.STREAM_CODEC));

    /**
     * Recipe type name for display and references.
     */
    public static final String FERMENTATION_NAME = "fermentation";

    /**
     * @see {@value #FERMENTATION_NAME}
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<FermentationRecipe>> FERMENTATION =
            RECIPE_TYPES.register(FERMENTATION_NAME, () -> new RecipeType<FermentationRecipe>() {});

    /**
     * @see {@value #FERMENTATION_NAME}
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<FermentationRecipe>>
            FERMENTATION_SERIALIZER =
            RECIPE_SERIALIZERS.register(FERMENTATION_NAME,
                    () -> new RecipeSerializer<>(FermentationRecipe.MAP_CODEC,
                                                  FermentationRecipe.STREAM_CODEC));

    /**
     * Recipe type name for display and references.
     */
    public static final String FLUID_PROCESSING_NAME = "fluid_processing";

    /**
     * @see {@value #FLUID_PROCESSING_NAME}
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<FluidProcessingRecipe>> FLUID_PROCESSING =
            RECIPE_TYPES.register(FLUID_PROCESSING_NAME, () -> new RecipeType<FluidProcessingRecipe>() {});

    /**
     * @see {@value #FLUID_PROCESSING_NAME}
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<FluidProcessingRecipe>>
            FLUID_PROCESSING_SERIALIZER =
            RECIPE_SERIALIZERS.register(FLUID_PROCESSING_NAME,
                    () -> new RecipeSerializer<>(FluidProcessingRecipe.MAP_CODEC,
                                                  FluidProcessingRecipe.STREAM_CODEC));

    // ========================================
    // REGISTRATION
    // ========================================

    /**
     * Registers all recipe types, serializers and categories.
     *
     * @param modEventBus The mod event bus
     */
    public static void register(IEventBus modEventBus) {
        // Each DeferredRegister only creates its entries once it is attached to the mod event bus,
        // so this method has to run during mod construction, before the registry events fire.
        // Until then, calling get() on any holder declared above fails. The registries are
        // independent of each other, so the order of these three calls does not matter. What
        // matters is that none of them is skipped: a missing call leaves every holder of that
        // registry unbound. Holders such as PROCESSING or ZYMEX_CATEGORY are only usable after
        // registration, so anything that resolves them, such as machine code looking up a recipe
        // type, must run later.
        RECIPE_TYPES.register(modEventBus);
        // Every recipe type above is registered under the same name as its serializer. A type with
        // no matching serializer, or the reverse, would leave recipes of that kind unable to load
        // or to sync. When adding a machine, add both entries with one shared name constant. Names
        // must stay unique within each registry, because registering the same name twice in one
        // DeferredRegister is rejected.
        RECIPE_SERIALIZERS.register(modEventBus);
        // The recipe book category uses the "zymex" path inside the "zymex" namespace. It is
        // registered on the same bus as the recipe types and serializers, so it is bound at the
        // same point in loading.
        RECIPE_BOOK_CATEGORIES.register(modEventBus);
    }
}
