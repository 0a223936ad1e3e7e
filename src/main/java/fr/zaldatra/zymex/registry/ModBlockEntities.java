/*
 * Registers one block entity type per machine in a deferred register. Each type pairs a factory
 * that builds the machine's block entity with the single block allowed to host it. The factory
 * passes the type itself and a MachineTier into every constructor. Tier-2 processors reuse the
 * tier-1 block entity classes under their own ids, holders, blocks and tier. The fluid machines
 * and generator exist only as tier-2 types. register hands the whole list to the mod event bus.
 */
package fr.zaldatra.zymex.registry;

import fr.zaldatra.zymex.machine.AnaerobicDigesterBlockEntity;
import fr.zaldatra.zymex.machine.BasicFluidProcessorBlockEntity;
import fr.zaldatra.zymex.machine.BioBurnerBlockEntity;
import fr.zaldatra.zymex.machine.BioCentrifugeBlockEntity;
import fr.zaldatra.zymex.machine.BioDecenterBlockEntity;
import fr.zaldatra.zymex.machine.BioGeneratorBlockEntity;
import fr.zaldatra.zymex.machine.BioMaceratorBlockEntity;
import fr.zaldatra.zymex.machine.BioSmelterBlockEntity;
import fr.zaldatra.zymex.machine.EnzymePurifierBlockEntity;
import fr.zaldatra.zymex.machine.FermenterBlockEntity;
import fr.zaldatra.zymex.machine.MachineTier;
import fr.zaldatra.zymex.machine.OrganicCompactorBlockEntity;
import fr.zaldatra.zymex.machine.ZymolyticChamberBlockEntity;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ModBlockEntities {

    /**
     * Every factory below calls get() on its own holder. This works because a factory runs only
     * when a block entity is created, after registration has bound the holder.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "zymex");

    // Tier 1
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AnaerobicDigesterBlockEntity>> ANAEROBIC_DIGESTER =
            BLOCK_ENTITIES.register("anaerobic_digester", () ->
                    new BlockEntityType<>((pos, state) -> new AnaerobicDigesterBlockEntity(ModBlockEntities.ANAEROBIC_DIGESTER.get(), pos, state, MachineTier.TIER_1),
                            ModBlocks.ANAEROBIC_DIGESTER.get()));

    /**
     * Block entities of this type can exist only at BIO_BURNER blocks, because that is the single
     * valid block passed to the type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BioBurnerBlockEntity>> BIO_BURNER =
            BLOCK_ENTITIES.register("bio_burner", () ->
                    new BlockEntityType<>((pos, state) -> new BioBurnerBlockEntity(ModBlockEntities.BIO_BURNER.get(), pos, state, MachineTier.TIER_1),
                            ModBlocks.BIO_BURNER.get()));

    /**
     * Each id must stay unique within this register. Block entities are saved under their type's
     * id and matched against it when loaded.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OrganicCompactorBlockEntity>> ORGANIC_COMPACTOR =
            BLOCK_ENTITIES.register("organic_compactor", () ->
                    new BlockEntityType<>((pos, state) -> new OrganicCompactorBlockEntity(ModBlockEntities.ORGANIC_COMPACTOR.get(), pos, state, MachineTier.TIER_1),
                            ModBlocks.ORGANIC_COMPACTOR.get()));

    /**
     * ModBlocks.BIO_SMELTER must already be bound when this supplier runs. Blocks are registered
     * before block entity types, so the lookup inside the lambda succeeds.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BioSmelterBlockEntity>> BIO_SMELTER =
            BLOCK_ENTITIES.register("bio_smelter", () ->
                    new BlockEntityType<>((pos, state) -> new BioSmelterBlockEntity(ModBlockEntities.BIO_SMELTER.get(), pos, state, MachineTier.TIER_1),
                            ModBlocks.BIO_SMELTER.get()));

    /**
     * This differs from BIO_MACERATOR_T2 only in its id, holder, block and tier argument. Both
     * build BioMaceratorBlockEntity.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BioMaceratorBlockEntity>> BIO_MACERATOR =
            BLOCK_ENTITIES.register("bio_macerator", () ->
                    new BlockEntityType<>((pos, state) -> new BioMaceratorBlockEntity(ModBlockEntities.BIO_MACERATOR.get(), pos, state, MachineTier.TIER_1),
                            ModBlocks.BIO_MACERATOR.get()));

    /**
     * The constructor arguments are type, position, state and tier, the same order every factory
     * in this class uses.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BioCentrifugeBlockEntity>> BIO_CENTRIFUGE =
            BLOCK_ENTITIES.register("bio_centrifuge", () ->
                    new BlockEntityType<>((pos, state) -> new BioCentrifugeBlockEntity(ModBlockEntities.BIO_CENTRIFUGE.get(), pos, state, MachineTier.TIER_1),
                            ModBlocks.BIO_CENTRIFUGE.get()));

    /**
     * Calling get() on this holder before block entity registration has run fails, so read it only
     * once the registry is populated.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BioDecenterBlockEntity>> BIO_DECENTER =
            BLOCK_ENTITIES.register("bio_decenter", () ->
                    new BlockEntityType<>((pos, state) -> new BioDecenterBlockEntity(ModBlockEntities.BIO_DECENTER.get(), pos, state, MachineTier.TIER_1),
                            ModBlocks.BIO_DECENTER.get()));

    /**
     * This is the last of the eight tier-1 processors. The tier-2 section below mirrors the same
     * eight with a _t2 suffix on each id.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ZymolyticChamberBlockEntity>> ZYMOLYTIC_CHAMBER =
            BLOCK_ENTITIES.register("zymolytic_chamber", () ->
                    new BlockEntityType<>((pos, state) -> new ZymolyticChamberBlockEntity(ModBlockEntities.ZYMOLYTIC_CHAMBER.get(), pos, state, MachineTier.TIER_1),
                            ModBlocks.ZYMOLYTIC_CHAMBER.get()));

    // Tier 2
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AnaerobicDigesterBlockEntity>> ANAEROBIC_DIGESTER_T2 =
            BLOCK_ENTITIES.register("anaerobic_digester_t2", () ->
                    new BlockEntityType<>((pos, state) -> new AnaerobicDigesterBlockEntity(ModBlockEntities.ANAEROBIC_DIGESTER_T2.get(), pos, state, MachineTier.TIER_2),
                            ModBlocks.ANAEROBIC_DIGESTER_T2.get()));

    /**
     * A separate type from BIO_BURNER, so a tier-2 burner block gets block entities built with
     * MachineTier.TIER_2 and its own type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BioBurnerBlockEntity>> BIO_BURNER_T2 =
            BLOCK_ENTITIES.register("bio_burner_t2", () ->
                    new BlockEntityType<>((pos, state) -> new BioBurnerBlockEntity(ModBlockEntities.BIO_BURNER_T2.get(), pos, state, MachineTier.TIER_2),
                            ModBlocks.BIO_BURNER_T2.get()));

    /**
     * The holder named in the factory must be this one. Pointing it at ORGANIC_COMPACTOR would
     * build tier-2 entities carrying the tier-1 type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OrganicCompactorBlockEntity>> ORGANIC_COMPACTOR_T2 =
            BLOCK_ENTITIES.register("organic_compactor_t2", () ->
                    new BlockEntityType<>((pos, state) -> new OrganicCompactorBlockEntity(ModBlockEntities.ORGANIC_COMPACTOR_T2.get(), pos, state, MachineTier.TIER_2),
                            ModBlocks.ORGANIC_COMPACTOR_T2.get()));

    /**
     * The valid block is ModBlocks.BIO_SMELTER_T2, taken from its own holder rather than the
     * tier-1 smelter's.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BioSmelterBlockEntity>> BIO_SMELTER_T2 =
            BLOCK_ENTITIES.register("bio_smelter_t2", () ->
                    new BlockEntityType<>((pos, state) -> new BioSmelterBlockEntity(ModBlockEntities.BIO_SMELTER_T2.get(), pos, state, MachineTier.TIER_2),
                            ModBlocks.BIO_SMELTER_T2.get()));

    /**
     * Adding a machine needs a holder here and a matching ModBlocks entry. The id, the holder
     * referenced in the factory and the block must all belong to the same machine.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BioMaceratorBlockEntity>> BIO_MACERATOR_T2 =
            BLOCK_ENTITIES.register("bio_macerator_t2", () ->
                    new BlockEntityType<>((pos, state) -> new BioMaceratorBlockEntity(ModBlockEntities.BIO_MACERATOR_T2.get(), pos, state, MachineTier.TIER_2),
                            ModBlocks.BIO_MACERATOR_T2.get()));

    /**
     * Renaming or removing this id leaves previously saved tier-2 centrifuge block entities with
     * no type matching their stored id.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BioCentrifugeBlockEntity>> BIO_CENTRIFUGE_T2 =
            BLOCK_ENTITIES.register("bio_centrifuge_t2", () ->
                    new BlockEntityType<>((pos, state) -> new BioCentrifugeBlockEntity(ModBlockEntities.BIO_CENTRIFUGE_T2.get(), pos, state, MachineTier.TIER_2),
                            ModBlocks.BIO_CENTRIFUGE_T2.get()));

    /**
     * The generic arguments make get() return a type for BioDecenterBlockEntity, so callers need
     * no cast.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BioDecenterBlockEntity>> BIO_DECENTER_T2 =
            BLOCK_ENTITIES.register("bio_decenter_t2", () ->
                    new BlockEntityType<>((pos, state) -> new BioDecenterBlockEntity(ModBlockEntities.BIO_DECENTER_T2.get(), pos, state, MachineTier.TIER_2),
                            ModBlocks.BIO_DECENTER_T2.get()));

    /**
     * This ends the tier-2 mirror of the processors. The fluid entries after it have no tier-1
     * form in this class.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ZymolyticChamberBlockEntity>> ZYMOLYTIC_CHAMBER_T2 =
            BLOCK_ENTITIES.register("zymolytic_chamber_t2", () ->
                    new BlockEntityType<>((pos, state) -> new ZymolyticChamberBlockEntity(ModBlockEntities.ZYMOLYTIC_CHAMBER_T2.get(), pos, state, MachineTier.TIER_2),
                            ModBlocks.ZYMOLYTIC_CHAMBER_T2.get()));

    // Machines fluides Tier 2
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BasicFluidProcessorBlockEntity>> BASIC_FLUID_PROCESSOR =
            BLOCK_ENTITIES.register("basic_fluid_processor", () ->
                    new BlockEntityType<>((pos, state) -> new BasicFluidProcessorBlockEntity(ModBlockEntities.BASIC_FLUID_PROCESSOR.get(), pos, state, MachineTier.TIER_2),
                            ModBlocks.BASIC_FLUID_PROCESSOR.get()));

    /**
     * Like the other fluid machines here, only a tier-2 type is registered for the enzyme
     * purifier.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EnzymePurifierBlockEntity>> ENZYME_PURIFIER =
            BLOCK_ENTITIES.register("enzyme_purifier", () ->
                    new BlockEntityType<>((pos, state) -> new EnzymePurifierBlockEntity(ModBlockEntities.ENZYME_PURIFIER.get(), pos, state, MachineTier.TIER_2),
                            ModBlocks.ENZYME_PURIFIER.get()));

    /**
     * The id has no _t2 suffix even though the factory passes TIER_2, so the tier cannot be read
     * from the id alone.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FermenterBlockEntity>> FERMENTER =
            BLOCK_ENTITIES.register("fermenter", () ->
                    new BlockEntityType<>((pos, state) -> new FermenterBlockEntity(ModBlockEntities.FERMENTER.get(), pos, state, MachineTier.TIER_2),
                            ModBlocks.FERMENTER.get()));

    /**
     * Built exactly like the processors, with TIER_2. Nothing in this registration marks it as a
     * generator.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BioGeneratorBlockEntity>> BIO_GENERATOR =
            BLOCK_ENTITIES.register("bio_generator", () ->
                    new BlockEntityType<>((pos, state) -> new BioGeneratorBlockEntity(ModBlockEntities.BIO_GENERATOR.get(), pos, state, MachineTier.TIER_2),
                            ModBlocks.BIO_GENERATOR.get()));

    /**
     * Call this once with the mod event bus. Every holder above stays unbound until the register
     * has run.
     */
    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITIES.register(modEventBus);
    }
}
