/*
 * Generates the blockstate, block model and block item model files for the mod's machines and
 * plain blocks during data generation. registerStatesAndModels is the entry point the provider
 * base class calls, and it sends each block to one of two private helpers. registerMachine builds
 * a cube model with casing textures on five faces and a front texture on the north face, then adds
 * a variant for every block state, rotated by the FACING property. blockWithItem gives a block one
 * texture on all six faces. Both helpers also write a matching item model, and all texture paths
 * are resolved against the "zymex" namespace.
 */
package fr.zaldatra.zymex.datagen;

import fr.zaldatra.zymex.machine.MachineBlock;
import fr.zaldatra.zymex.registry.ModBlocks;

import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ConfiguredModel;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredBlock;

public class ModBlockStateProvider extends BlockStateProvider {

    /**
     * T1 casing texture paths, relative to the mod namespace; modLoc turns each into
     * zymex:block/... and all eight T1 machines share them.
     */
    private static final String T1_CASING_SIDE   = "block/t1_casing_side";
    private static final String T1_CASING_TOP    = "block/t1_casing_top";
    private static final String T1_CASING_BOTTOM = "block/t1_casing_bottom";

    /**
     * T2 casing texture paths; they differ from the T1 set only by prefix, so swapping a machine's
     * tier changes only its casing, not its front.
     */
    private static final String T2_CASING_SIDE   = "block/t2_casing_side";
    private static final String T2_CASING_TOP    = "block/t2_casing_top";
    private static final String T2_CASING_BOTTOM = "block/t2_casing_bottom";

    /**
     * Texture key the machine model uses for its break and landing particles, pointed at the
     * casing side texture.
     */
    public static final String PARTICLE = "particle";

    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        // "zymex" is the namespace for every generated file and the one modLoc uses for texture
        // locations.
        super(output, "zymex", exFileHelper);
    }

    /**
     * Each call below writes a block model, a blockstate and an item model, so a block listed
     * twice would produce conflicting outputs for the same name.
     */
    @Override
    protected void registerStatesAndModels() {

        // ── T1 machines ───────────────────────────────────────────────────────────

        registerMachine(ModBlocks.ANAEROBIC_DIGESTER, "anaerobic_digester",
                T1_CASING_SIDE, T1_CASING_TOP, T1_CASING_BOTTOM);

        registerMachine(ModBlocks.BIO_BURNER, "bio_burner",
                T1_CASING_SIDE, T1_CASING_TOP, T1_CASING_BOTTOM);

        registerMachine(ModBlocks.ORGANIC_COMPACTOR, "organic_compactor",
                T1_CASING_SIDE, T1_CASING_TOP, T1_CASING_BOTTOM);

        registerMachine(ModBlocks.BIO_SMELTER, "bio_smelter",
                T1_CASING_SIDE, T1_CASING_TOP, T1_CASING_BOTTOM);

        registerMachine(ModBlocks.BIO_MACERATOR, "bio_macerator",
                T1_CASING_SIDE, T1_CASING_TOP, T1_CASING_BOTTOM);

        registerMachine(ModBlocks.BIO_CENTRIFUGE, "bio_centrifuge",
                T1_CASING_SIDE, T1_CASING_TOP, T1_CASING_BOTTOM);

        registerMachine(ModBlocks.BIO_DECENTER, "bio_decenter",
                T1_CASING_SIDE, T1_CASING_TOP, T1_CASING_BOTTOM);

        registerMachine(ModBlocks.ZYMOLYTIC_CHAMBER, "zymolytic_chamber",
                T1_CASING_SIDE, T1_CASING_TOP, T1_CASING_BOTTOM);

        // ── T2 machines ───────────────────────────────────────────────────────────

        registerMachine(ModBlocks.ANAEROBIC_DIGESTER_T2, "anaerobic_digester_t2",
                T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);

        registerMachine(ModBlocks.BIO_BURNER_T2, "bio_burner_t2",
                T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);

        registerMachine(ModBlocks.ORGANIC_COMPACTOR_T2, "organic_compactor_t2",
                T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);

        registerMachine(ModBlocks.BIO_SMELTER_T2, "bio_smelter_t2",
                T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);

        registerMachine(ModBlocks.BIO_MACERATOR_T2, "bio_macerator_t2",
                T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);

        registerMachine(ModBlocks.BIO_CENTRIFUGE_T2, "bio_centrifuge_t2",
                T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);

        registerMachine(ModBlocks.BIO_DECENTER_T2, "bio_decenter_t2",
                T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);

        registerMachine(ModBlocks.ZYMOLYTIC_CHAMBER_T2, "zymolytic_chamber_t2",
                T2_CASING_SIDE, T2_CASING_TOP, T2_CASING_BOTTOM);

        // ── Blocs standards ───────────────────────────────────────────────────────

        blockWithItem(ModBlocks.KUREMONIUM_BLOCK);
        blockWithItem(ModBlocks.RAW_KUREMONIUM_BLOCK);
        blockWithItem(ModBlocks.NETHER_KUREMONIUM_ORE);

        blockWithItem(ModBlocks.GEFODIUM_BLOCK);
        blockWithItem(ModBlocks.RAW_GEFODIUM_BLOCK);
        blockWithItem(ModBlocks.END_STONE_GEFODIUM_ORE);

        blockWithItem(ModBlocks.SILVERIUM_BLOCK);
        blockWithItem(ModBlocks.RAW_SILVERIUM_BLOCK);
        blockWithItem(ModBlocks.SILVERIUM_ORE);
        blockWithItem(ModBlocks.DEEPSLATE_SILVERIUM_ORE);
    }

    /**
     * Enregistre le model de block d'une machine,
     */
    private void registerMachine(DeferredBlock<MachineBlock> block,
                                  String blockName,
                                  String casingSide,
                                  String casingTop,
                                  String casingBottom) {

        // Gère le nom du model _t2_front pour les machines T2
        String frontName = blockName.endsWith("_t2")
                ? "block/" + blockName.substring(0, blockName.length() - 3) + "_t2_front"
                : "block/" + blockName + "_front";

        // cube takes faces in the order down, up, north, south, east, west, so the front texture
        // sits on north and the casing side on the other three. The particle texture is set
        // separately because cube does not set it.
        ModelFile model = models()
                .cube(blockName,
                        modLoc(casingBottom),
                        modLoc(casingTop),
                        modLoc(frontName),
                        modLoc(casingSide),
                        modLoc(casingSide),
                        modLoc(casingSide))
                .texture(PARTICLE, modLoc(casingSide));

        // Direction.toYRot gives south 0, west 90, north 180, east 270; adding 180 and taking mod
        // 360 maps north to 0, matching the model's front. For example, EAST gives (270 + 180) %
        // 360 = 90, which turns the north face to east. forAllStates covers every state, so any
        // other property shares the same model. getValue throws if a block has no FACING property.
        getVariantBuilder(block.get())
                .forAllStates(state -> ConfiguredModel.builder()
                        .modelFile(model)
                        .rotationY(((int) state.getValue(MachineBlock.FACING).toYRot() + 180) % 360)
                        .build());

        // The item reuses the block model with no rotation, so in inventory the front faces north.
        simpleBlockItem(block.get(), model);
    }

    /**
     * cubeAll names the model after the block's registry path and uses block/<path> as the texture
     * on all six faces. simpleBlockWithItem writes a single-variant blockstate and an item model
     * that inherits from it.
     */
    private void blockWithItem(DeferredBlock<? extends Block> block) {
        simpleBlockWithItem(block.get(), cubeAll(block.get()));
    }
}
