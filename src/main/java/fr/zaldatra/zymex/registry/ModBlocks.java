/*
 * Fills one deferred block register for the "zymex" namespace while the class initializes: machine
 * ids go through the machine helper, metal blocks and ores through registerSimpleBlock. Each
 * machine keeps a supplier of its block entity type from ModBlockEntities and resolves it only
 * when a block entity is made. Nothing is in the game registry until register has attached BLOCKS
 * to the mod bus, and the DeferredBlock fields resolve only after that registry event.
 */
package fr.zaldatra.zymex.registry;

import fr.zaldatra.zymex.machine.MachineBlock;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Block registry for the "zymex" namespace: the machines of both tiers, and the metal blocks and
 * ores. ModItems gives each block its item under the same id.
 */
public class ModBlocks {
    /**
     * Must stay the first static field: the fields below call BLOCKS in declaration order during
     * class initialization, and would fail if it were still null.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("zymex");

    // Machines (tier 1)
    public static final DeferredBlock<MachineBlock> ANAEROBIC_DIGESTER = machine("anaerobic_digester", ModBlockEntities.ANAEROBIC_DIGESTER);
    /**
     * Only the supplier is stored here, so the block entity type need not exist yet when this
     * field is initialized.
     */
    public static final DeferredBlock<MachineBlock> BIO_BURNER = machine("bio_burner", ModBlockEntities.BIO_BURNER);
    public static final DeferredBlock<MachineBlock> ORGANIC_COMPACTOR = machine("organic_compactor", ModBlockEntities.ORGANIC_COMPACTOR);
    public static final DeferredBlock<MachineBlock> BIO_SMELTER = machine("bio_smelter", ModBlockEntities.BIO_SMELTER);
    public static final DeferredBlock<MachineBlock> BIO_MACERATOR = machine("bio_macerator", ModBlockEntities.BIO_MACERATOR);
    public static final DeferredBlock<MachineBlock> BIO_CENTRIFUGE = machine("bio_centrifuge", ModBlockEntities.BIO_CENTRIFUGE);
    public static final DeferredBlock<MachineBlock> BIO_DECENTER = machine("bio_decenter", ModBlockEntities.BIO_DECENTER);
    public static final DeferredBlock<MachineBlock> ZYMOLYTIC_CHAMBER = machine("zymolytic_chamber", ModBlockEntities.ZYMOLYTIC_CHAMBER);

    // Machines (tier 2)
    public static final DeferredBlock<MachineBlock> ANAEROBIC_DIGESTER_T2 = machine("anaerobic_digester_t2", ModBlockEntities.ANAEROBIC_DIGESTER_T2);
    /**
     * Tier 2 ids add "_t2", so this block's tooltip key is block.zymex.bio_burner_t2.tooltip and
     * its block entity type is the one supplied for the same tier.
     */
    public static final DeferredBlock<MachineBlock> BIO_BURNER_T2 = machine("bio_burner_t2", ModBlockEntities.BIO_BURNER_T2);
    public static final DeferredBlock<MachineBlock> ORGANIC_COMPACTOR_T2 = machine("organic_compactor_t2", ModBlockEntities.ORGANIC_COMPACTOR_T2);
    public static final DeferredBlock<MachineBlock> BIO_SMELTER_T2 = machine("bio_smelter_t2", ModBlockEntities.BIO_SMELTER_T2);
    public static final DeferredBlock<MachineBlock> BIO_MACERATOR_T2 = machine("bio_macerator_t2", ModBlockEntities.BIO_MACERATOR_T2);
    public static final DeferredBlock<MachineBlock> BIO_CENTRIFUGE_T2 = machine("bio_centrifuge_t2", ModBlockEntities.BIO_CENTRIFUGE_T2);
    public static final DeferredBlock<MachineBlock> BIO_DECENTER_T2 = machine("bio_decenter_t2", ModBlockEntities.BIO_DECENTER_T2);
    public static final DeferredBlock<MachineBlock> ZYMOLYTIC_CHAMBER_T2 = machine("zymolytic_chamber_t2", ModBlockEntities.ZYMOLYTIC_CHAMBER_T2);

    // Fluid machines and the generator (single tier)
    public static final DeferredBlock<MachineBlock> BASIC_FLUID_PROCESSOR = machine("basic_fluid_processor", ModBlockEntities.BASIC_FLUID_PROCESSOR);
    /**
     * These ids have no tier 2 entry; they go through the same helper as the tiered machines.
     */
    public static final DeferredBlock<MachineBlock> ENZYME_PURIFIER = machine("enzyme_purifier", ModBlockEntities.ENZYME_PURIFIER);
    public static final DeferredBlock<MachineBlock> FERMENTER = machine("fermenter", ModBlockEntities.FERMENTER);
    public static final DeferredBlock<MachineBlock> BIO_GENERATOR = machine("bio_generator", ModBlockEntities.BIO_GENERATOR);

    // Metal blocks and ores
    public static final DeferredBlock<Block> KUREMONIUM_BLOCK = BLOCKS.registerSimpleBlock("kuremonium_block");
    /**
     * registerSimpleBlock gives plain blocks with no block entity and no tooltip key.
     */
    public static final DeferredBlock<Block> RAW_KUREMONIUM_BLOCK = BLOCKS.registerSimpleBlock("raw_kuremonium_block");
    public static final DeferredBlock<Block> NETHER_KUREMONIUM_ORE = BLOCKS.registerSimpleBlock("nether_kuremonium_ore");
    public static final DeferredBlock<Block> GEFODIUM_BLOCK = BLOCKS.registerSimpleBlock("gefodium_block");
    public static final DeferredBlock<Block> RAW_GEFODIUM_BLOCK = BLOCKS.registerSimpleBlock("raw_gefodium_block");
    public static final DeferredBlock<Block> END_STONE_GEFODIUM_ORE = BLOCKS.registerSimpleBlock("end_stone_gefodium_ore");
    public static final DeferredBlock<Block> SILVERIUM_BLOCK = BLOCKS.registerSimpleBlock("silverium_block");
    public static final DeferredBlock<Block> RAW_SILVERIUM_BLOCK = BLOCKS.registerSimpleBlock("raw_silverium_block");
    public static final DeferredBlock<Block> SILVERIUM_ORE = BLOCKS.registerSimpleBlock("silverium_ore");
    public static final DeferredBlock<Block> DEEPSLATE_SILVERIUM_ORE = BLOCKS.registerSimpleBlock("deepslate_silverium_ore");

    /**
     * A machine block makes its block entity through the type's own factory, so the tier passed in
     * ModBlockEntities applies. Its tooltip key is block.zymex.<id>.tooltip.
     */
    private static DeferredBlock<MachineBlock> machine(String name, Supplier<? extends BlockEntityType<?>> type) {
        // The factory calls type.get() on every placement, so the lookup in the block entity
        // registry happens when a block entity is created, not when this block is registered. For
        // "fermenter" the key passed is block.zymex.fermenter.tooltip.
        return BLOCKS.registerBlock(name, props -> new MachineBlock(props,
                (pos, state) -> type.get().create(pos, state), type, "block.zymex." + name + ".tooltip"));
    }

    /**
     * Must be called with the mod bus during mod construction, before ModItems looks up the
     * blocks for their items.
     */
    public static void register(IEventBus modEventBus) {
        // Only attaches the register; the fields were already filled when the class loaded.
        BLOCKS.register(modEventBus);
    }

    /**
     * Holds only static members, so no instance is ever made.
     */
    private ModBlocks() {
    }
}
