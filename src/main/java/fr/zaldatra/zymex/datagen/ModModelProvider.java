/*
 * Generates the client blockstate and model JSON for the mod's machines, metal blocks, ores and
 * items during data generation. registerModels handles blocks first, then items. Each machine goes
 * through registerMachine, which builds a cube model with a machine-specific front texture on the
 * north face and a tier-1 or tier-2 casing set on the other faces. It then emits a blockstate
 * rotated by horizontal facing and an item model that reuses the block model. Plain items get a
 * flat sprite model, enzymes get a two-layer model, and tools get a handheld model.
 */
package fr.zaldatra.zymex.datagen;

import fr.zaldatra.zymex.machine.MachineBlock;
import fr.zaldatra.zymex.registry.ModBlocks;
import fr.zaldatra.zymex.registry.ModItems;

import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.ModelProvider;
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.data.models.model.TextureSlot;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Generates block and item models for all mod blocks and items.
 *
 * <p>Machine blocks use a cube model with per-machine face textures.
 * Tier-2 machines reference their tier-2 front texture.
 * Regular items use the {@code item/generated} parent with their own texture.
 * Tools use the {@code item/handheld} parent.
 */
public class ModModelProvider extends ModelProvider {

    // === Casing texture paths (used for side/top/bottom of machines) ===
    private static final String T1_CASING_SIDE = "block/t1_casing_side";
    /**
     * All casing paths are relative to the "zymex" namespace and resolve to textures/block/... in
     * that namespace; the tier-2 set differs from the tier-1 set only in its prefix.
     */
    private static final String T1_CASING_TOP = "block/t1_casing_top";
    private static final String T1_CASING_BOTTOM = "block/t1_casing_bottom";
    private static final String T2_CASING_SIDE = "block/t2_casing_side";
    private static final String T2_CASING_TOP = "block/t2_casing_top";
    private static final String T2_CASING_BOTTOM = "block/t2_casing_bottom";

    /**
     * Generated models are written under the "zymex" namespace, which the texture identifiers
     * below also use.
     */
    public ModModelProvider(PackOutput output) {
        super(output, "zymex");
    }

    // === Helpers for item models ===

    /** Simple flat-generated item model (sprite-based). */
    private static void simpleItem(ItemModelGenerators itemModels, DeferredItem<? extends Item> item) {
        // FLAT_ITEM takes a single layer0 texture, which the generator derives from the item's
        // registry name, so KUREMONIUM_INGOT expects zymex:item/kuremonium_ingot.
        itemModels.generateFlatItem(item.get(), ModelTemplates.FLAT_ITEM);
    }

    /** Flat-generated item with overlay (used for enzymes). */
    private static void layeredItem(ItemModelGenerators itemModels, DeferredItem<? extends Item> item, String layer0) {
        // generateLayeredItem writes a two-layer flat model and returns its id. The base is
        // item/{layer0}, and the overlay comes from the item's registry path, so RAW_LYSIS_ENZYME
        // uses item/raw_lysis_enzyme_overlay.
        Identifier modelId = itemModels.generateLayeredItem(
                item.get(),
                new Material(Identifier.fromNamespaceAndPath("zymex", "item/" + layer0)),
                // layer1 is derived from the item path: {item_name}_overlay
                new Material(Identifier.fromNamespaceAndPath("zymex", "item/" + item.getId().getPath() + "_overlay"))
        );
        // The layered model alone is not linked to the item, so this explicitly registers a plain
        // item model that points at it.
        itemModels.itemModelOutput.accept(item.get(), ItemModelUtils.plainModel(modelId));
    }

    /** Handheld item model for tools. */
    private static void handheldItem(ItemModelGenerators itemModels, DeferredItem<? extends Item> item) {
        // FLAT_HANDHELD_ITEM uses the same sprite convention as FLAT_ITEM, but with the handheld
        // parent so the item is held like a tool.
        itemModels.generateFlatItem(item.get(), ModelTemplates.FLAT_HANDHELD_ITEM);
    }

    @Override
    protected void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // Machine item models are emitted inside registerMachine, so registerItemModels does not
        // list machine blocks.
        registerBlockModels(blockModels);
        registerItemModels(itemModels);
    }

    /**
     * Every MachineBlock needs a call here. The name argument must match its registry path,
     * because it names both the model file and the front texture.
     */
    private void registerBlockModels(BlockModelGenerators blockModels) {
        // T1 machines — use t1_casing textures for side/top/bottom
        registerMachine(blockModels, ModBlocks.ANAEROBIC_DIGESTER, "anaerobic_digester", T1_CASING_SIDE, T1_CASING_TOP, T1_CASING_BOTTOM);
        // Each tier-1 front texture resolves to block/{name}_front, for example
        // block/bio_burner_front.
        registerMachine(blockModels, ModBlocks.BIO_BURNER, "bio_burner", T1_CASING_SIDE, T1_CASING_TOP, T1_CASING_BOTTOM);
        registerMachine(blockModels, ModBlocks.ORGANIC_COMPACTOR, "organic_compactor", T1_CASING_SIDE, T1_CASING_TOP, T1_CASING_BOTTOM);
        registerMachine(blockModels, ModBlocks.BIO_SMELTER, "bio_smelter", T1_CASING_SIDE, T1_CASING_TOP, T1_CASING_BOTTOM);
        registerMachine(blockModels, ModBlocks.BIO_MACERATOR, "bio_macerator", T1_CASING_SIDE, T1_CASING_TOP, T1_CASING_BOTTOM);
        registerMachine(blockModels, ModBlocks.BIO_CENTRIFUGE, "bio_centrifuge", T1_CASING_SIDE, T1_CASING_TOP, T1_CASING_BOTTOM);
        registerMachine(blockModels, ModBlocks.BIO_DECENTER, "bio_decenter", T1_CASING_SIDE, T1_CASING_TOP, T1_CASING_BOTTOM);
        registerMachine(blockModels, ModBlocks.ZYMOLYTIC_CHAMBER, "zymolytic_chamber", T1_CASING_SIDE, T1_CASING_TOP, T1_CASING_BOTTOM);

        // T2 machines — use t2_casing textures for side/top/bottom
        registerMachine(blockModels, ModBlocks.ANAEROBIC_DIGESTER_T2, "anaerobic_digester_t2", T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);
        // For tier-2 names such as bio_burner_t2, the front resolves to block/bio_burner_t2_front.
        registerMachine(blockModels, ModBlocks.BIO_BURNER_T2, "bio_burner_t2", T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);
        registerMachine(blockModels, ModBlocks.ORGANIC_COMPACTOR_T2, "organic_compactor_t2", T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);
        registerMachine(blockModels, ModBlocks.BIO_SMELTER_T2, "bio_smelter_t2", T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);
        registerMachine(blockModels, ModBlocks.BIO_MACERATOR_T2, "bio_macerator_t2", T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);
        registerMachine(blockModels, ModBlocks.BIO_CENTRIFUGE_T2, "bio_centrifuge_t2", T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);
        registerMachine(blockModels, ModBlocks.BIO_DECENTER_T2, "bio_decenter_t2", T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);
        registerMachine(blockModels, ModBlocks.ZYMOLYTIC_CHAMBER_T2, "zymolytic_chamber_t2", T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);
        // The name has no _t2 suffix, so the else branch applies: it gets T2 casing but front
        // texture block/basic_fluid_processor_front.
        registerMachine(blockModels, ModBlocks.BASIC_FLUID_PROCESSOR, "basic_fluid_processor", T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);
        registerMachine(blockModels, ModBlocks.ENZYME_PURIFIER, "enzyme_purifier", T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);

        // T2 fermenter and bio generator
        registerMachine(blockModels, ModBlocks.FERMENTER, "fermenter", T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);
        // Like the basic fluid processor, the fermenter and bio generator use T2 casing with
        // block/{name}_front fronts, for example block/bio_generator_front.
        registerMachine(blockModels, ModBlocks.BIO_GENERATOR, "bio_generator", T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);

        // Metal blocks and ores — trivial cube models
        blockModels.createTrivialCube(ModBlocks.KUREMONIUM_BLOCK.get());
        // createTrivialCube uses one texture on all six faces, taken from the block's registry
        // name, for example block/raw_kuremonium_block, and also registers the item model.
        blockModels.createTrivialCube(ModBlocks.RAW_KUREMONIUM_BLOCK.get());
        blockModels.createTrivialCube(ModBlocks.NETHER_KUREMONIUM_ORE.get());
        blockModels.createTrivialCube(ModBlocks.GEFODIUM_BLOCK.get());
        blockModels.createTrivialCube(ModBlocks.RAW_GEFODIUM_BLOCK.get());
        blockModels.createTrivialCube(ModBlocks.END_STONE_GEFODIUM_ORE.get());
        blockModels.createTrivialCube(ModBlocks.SILVERIUM_BLOCK.get());
        blockModels.createTrivialCube(ModBlocks.RAW_SILVERIUM_BLOCK.get());
        blockModels.createTrivialCube(ModBlocks.SILVERIUM_ORE.get());
        blockModels.createTrivialCube(ModBlocks.DEEPSLATE_SILVERIUM_ORE.get());
    }

    /**
     * Registers a single machine block with a cube model using face-specific textures.
     *
     * <p>Each machine gets its own front texture on the north face; the item model
     * points at the same block model. The front texture path is derived as
     * {@code block/{machine_name}_front} for tier-1 blocks and
     * {@code block/{machine_name_without_t2}_t2_front} for tier-2 blocks.
     *
     * @param blockModels the block model generators
     * @param block the machine block
     * @param name the machine name (including the _t2 suffix for tier-2)
     * @param sideTexture side face texture path
     * @param topTexture top face texture path
     * @param bottomTexture bottom face texture path
     */
    private void registerMachine(BlockModelGenerators blockModels,
                                 DeferredBlock<MachineBlock> block,
                                 String name,
                                 String sideTexture,
                                 String topTexture,
                                 String bottomTexture) {
        // Determine front texture path:
        // - Tier-1: block/{name}_front (e.g. block/bio_burner_front)
        // - Tier-2: block/{name-without-_t2}_t2_front (e.g. block/bio_burner_t2_front)
        String frontName;
        // The suffix check is the only thing that decides which branch applies, so a tier-2
        // machine named without a trailing _t2 takes the tier-1 path format.
        if (name.endsWith("_t2")) {
            // Trims the three characters of "_t2": for "bio_burner_t2" (length 13), substring(0,
            // 10) gives "bio_burner", and frontName becomes "block/bio_burner_t2_front".
            String baseName = name.substring(0, name.length() - 3);
            frontName = "block/" + baseName + "_t2_front";
        } else {
            frontName = "block/" + name + "_front";
        }
        // All four materials use the "zymex" namespace, so casing and front textures must live in
        // this mod's assets.
        Material side = new Material(Identifier.fromNamespaceAndPath("zymex", sideTexture));
        Material top = new Material(Identifier.fromNamespaceAndPath("zymex", topTexture));
        Material bottom = new Material(Identifier.fromNamespaceAndPath("zymex", bottomTexture));
        Material front = new Material(Identifier.fromNamespaceAndPath("zymex", frontName));

        // Only NORTH gets the front texture. The unrotated model faces north, and the particle
        // sprite uses the side casing.
        TextureMapping machineMapping = new TextureMapping()
                .put(TextureSlot.PARTICLE, side)
                .put(TextureSlot.NORTH, front)
                .put(TextureSlot.SOUTH, side)
                .put(TextureSlot.EAST, side)
                .put(TextureSlot.WEST, side)
                .put(TextureSlot.UP, top)
                .put(TextureSlot.DOWN, bottom);

        // The CUBE template writes block/{name} to the model output and returns that id. The
        // blockstate and item model below reference this id.
        Identifier modelId = ModelTemplates.CUBE.create(
                Identifier.fromNamespaceAndPath("zymex", "block/" + name),
                machineMapping,
                blockModels.modelOutput);

        // One model serves every orientation. ROTATION_HORIZONTAL_FACING adds a Y rotation per
        // horizontal facing value, so the north-face front turns to match the block's facing. This
        // requires the block's state to have the horizontal facing property.
        blockModels.blockStateOutput.accept(
                MultiVariantGenerator.dispatch(block.get(), BlockModelGenerators.plainVariant(modelId))
                        .with(BlockModelGenerators.ROTATION_HORIZONTAL_FACING));

        // Item model points at the block model
        blockModels.registerSimpleItemModel(block.get(), modelId);
    }

    /**
     * Every item gets exactly one call. Calling a helper twice for the same item would register
     * two models for it.
     */
    private void registerItemModels(ItemModelGenerators itemModels) {
        // Basic items
        simpleItem(itemModels, ModItems.BIO_ALLOY_INGOT);
        // The bio alloy ingot, plate and pellet are single-sprite items.
        simpleItem(itemModels, ModItems.BIO_ALLOY_PLATE);
        simpleItem(itemModels, ModItems.BIO_MASS_PELLET);

        // Enzymes (layered: textures/item/raw_enzyme_base.png + per-type overlay e.g. textures/item/raw_fermentation_enzyme_overlay.png)
        layeredItem(itemModels, ModItems.RAW_FERMENTATION_ENZYME, "raw_enzyme_base");
        layeredItem(itemModels, ModItems.RAW_LYSIS_ENZYME, "raw_enzyme_base");
        layeredItem(itemModels, ModItems.RAW_CATALYTIC_ENZYME, "raw_enzyme_base");
        // Purified enzymes swap the base layer but keep the path-derived overlay, for example
        // item/purified_fermentation_enzyme_overlay.
        layeredItem(itemModels, ModItems.PURIFIED_FERMENTATION_ENZYME, "purified_enzyme_base");
        layeredItem(itemModels, ModItems.PURIFIED_LYSIS_ENZYME, "purified_enzyme_base");
        layeredItem(itemModels, ModItems.PURIFIED_CATALYTIC_ENZYME, "purified_enzyme_base");

        // Filters
        simpleItem(itemModels, ModItems.ENZYMATIC_FILTER_T1);
        // Each filter tier has its own flat sprite named after its registry path.
        simpleItem(itemModels, ModItems.ENZYMATIC_FILTER_T2);
        simpleItem(itemModels, ModItems.ENZYMATIC_FILTER_T3);
        simpleItem(itemModels, ModItems.ENZYMATIC_FILTER_T4);

        // Dirty dusts
        simpleItem(itemModels, ModItems.DIRTY_IRON_DUST);
        // The dirty dusts follow the plain flat-item convention, one texture per item.
        simpleItem(itemModels, ModItems.DIRTY_COPPER_DUST);
        simpleItem(itemModels, ModItems.DIRTY_GOLD_DUST);
        simpleItem(itemModels, ModItems.DIRTY_KUREMONIUM_DUST);
        simpleItem(itemModels, ModItems.DIRTY_GEFODIUM_DUST);
        simpleItem(itemModels, ModItems.DIRTY_SILVERIUM_DUST);

        // Clean dusts
        simpleItem(itemModels, ModItems.IRON_DUST);
        // The clean dusts mirror the dirty ones, one sprite per metal.
        simpleItem(itemModels, ModItems.COPPER_DUST);
        simpleItem(itemModels, ModItems.GOLD_DUST);
        simpleItem(itemModels, ModItems.KUREMONIUM_DUST);
        simpleItem(itemModels, ModItems.GEFODIUM_DUST);
        simpleItem(itemModels, ModItems.SILVERIUM_DUST);

        // Kuremonium tier
        simpleItem(itemModels, ModItems.RAW_KUREMONIUM);
        // Materials like the ingot, nugget, rod and plate use flat models, while the tools below
        // switch to the handheld template.
        simpleItem(itemModels, ModItems.KUREMONIUM_INGOT);
        simpleItem(itemModels, ModItems.KUREMONIUM_NUGGET);
        simpleItem(itemModels, ModItems.KUREMONIUM_ROD);
        simpleItem(itemModels, ModItems.KUREMONIUM_PLATE);
        // All six tools of a material, including the paxel, use handheld models.
        handheldItem(itemModels, ModItems.KUREMONIUM_SWORD);
        handheldItem(itemModels, ModItems.KUREMONIUM_PICKAXE);
        handheldItem(itemModels, ModItems.KUREMONIUM_AXE);
        handheldItem(itemModels, ModItems.KUREMONIUM_SHOVEL);
        handheldItem(itemModels, ModItems.KUREMONIUM_HOE);
        handheldItem(itemModels, ModItems.KUREMONIUM_PAXEL);

        // Gefodium tier
        simpleItem(itemModels, ModItems.RAW_GEFODIUM);
        // The Gefodium tier uses the same item set and model choices as Kuremonium.
        simpleItem(itemModels, ModItems.GEFODIUM_INGOT);
        simpleItem(itemModels, ModItems.GEFODIUM_NUGGET);
        simpleItem(itemModels, ModItems.GEFODIUM_ROD);
        simpleItem(itemModels, ModItems.GEFODIUM_PLATE);
        handheldItem(itemModels, ModItems.GEFODIUM_SWORD);
        handheldItem(itemModels, ModItems.GEFODIUM_PICKAXE);
        handheldItem(itemModels, ModItems.GEFODIUM_AXE);
        handheldItem(itemModels, ModItems.GEFODIUM_SHOVEL);
        handheldItem(itemModels, ModItems.GEFODIUM_HOE);
        handheldItem(itemModels, ModItems.GEFODIUM_PAXEL);

        // Silverium tier
        simpleItem(itemModels, ModItems.RAW_SILVERIUM);
        // The Silverium tier uses the same layout as the other two metal tiers.
        simpleItem(itemModels, ModItems.SILVERIUM_INGOT);
        simpleItem(itemModels, ModItems.SILVERIUM_NUGGET);
        simpleItem(itemModels, ModItems.SILVERIUM_ROD);
        simpleItem(itemModels, ModItems.SILVERIUM_PLATE);
        // Silverium tools also use handheld models, one per tool.
        handheldItem(itemModels, ModItems.SILVERIUM_SWORD);
        handheldItem(itemModels, ModItems.SILVERIUM_PICKAXE);
        handheldItem(itemModels, ModItems.SILVERIUM_AXE);
        handheldItem(itemModels, ModItems.SILVERIUM_SHOVEL);
        handheldItem(itemModels, ModItems.SILVERIUM_HOE);
        handheldItem(itemModels, ModItems.SILVERIUM_PAXEL);
    }
}
