/*
 * Mod entry point: the constructor, which NeoForge calls with the mod event bus, passes that bus
 * to each registry class. It then hooks capability, network-payload and data-generation listeners
 * onto the mod bus, and puts level-tick, statistics and command listeners on the global game bus.
 * Capability registration ties each machine block entity type to item, energy and fluid handlers,
 * chosen per side from the machine's SidedIOConfig. A null side returns a whole handler, while a
 * side mode that a machine has no handler for returns null, so nothing connects there.
 */
package fr.zaldatra.zymex;

import com.mojang.logging.LogUtils;

import fr.zaldatra.zymex.command.ModCommands;
import fr.zaldatra.zymex.compat.easypaxels.EasyPaxelsCompat;
import fr.zaldatra.zymex.compat.ftbquests.FTBQuestsCompat;
import fr.zaldatra.zymex.datagen.ModItemTagsProvider;
import fr.zaldatra.zymex.datagen.ModModelProvider;
import fr.zaldatra.zymex.datagen.ModRecipeProvider;
import fr.zaldatra.zymex.machine.AbstractMachineBlockEntity;
import fr.zaldatra.zymex.machine.BasicFluidProcessorBlockEntity;
import fr.zaldatra.zymex.machine.BioBurnerBlockEntity;
import fr.zaldatra.zymex.machine.BioCentrifugeBlockEntity;
import fr.zaldatra.zymex.machine.BioDecenterBlockEntity;
import fr.zaldatra.zymex.machine.BioGeneratorBlockEntity;
import fr.zaldatra.zymex.machine.BioMaceratorBlockEntity;
import fr.zaldatra.zymex.machine.BioSmelterBlockEntity;
import fr.zaldatra.zymex.machine.EnzymePurifierBlockEntity;
import fr.zaldatra.zymex.machine.FermenterBlockEntity;
import fr.zaldatra.zymex.machine.ZymolyticChamberBlockEntity;
import fr.zaldatra.zymex.machine.io.SidedIOConfig;
import fr.zaldatra.zymex.network.ConfigureAutoPushPacket;
import fr.zaldatra.zymex.network.ConfigureFluidModePacket;
import fr.zaldatra.zymex.network.ConfigureIOPacket;
import fr.zaldatra.zymex.network.PollutionSyncPacket;
import fr.zaldatra.zymex.pollution.PollutionEventHandler;
import fr.zaldatra.zymex.registry.ModAttachments;
import fr.zaldatra.zymex.registry.ModBlockEntities;
import fr.zaldatra.zymex.registry.ModBlocks;
import fr.zaldatra.zymex.registry.ModCreativeTabs;
import fr.zaldatra.zymex.registry.ModDataComponents;
import fr.zaldatra.zymex.registry.ModFluids;
import fr.zaldatra.zymex.registry.ModItems;
import fr.zaldatra.zymex.registry.ModMenuTypes;
import fr.zaldatra.zymex.registry.ModRecipes;
import fr.zaldatra.zymex.stats.ProcessingStatsHandler;

import java.util.concurrent.CompletableFuture;

import net.minecraft.data.tags.TagsProvider;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.slf4j.Logger;

@Mod(Zymex.MODID)
public class Zymex {
    public static final String MODID = "zymex";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Every registry class gets the mod bus before any listener below can fire.
     * registerCapabilities later calls get() on the block entity type holders, and those only
     * resolve once registration has run.
     */
    public Zymex(IEventBus modEventBus) {
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModRecipes.register(modEventBus);
        ModFluids.register(modEventBus);
        ModAttachments.register(modEventBus);
        ModDataComponents.register(modEventBus);

        // Capability and payload registration are mod-bus events, so their handlers are attached
        // to this bus, not NeoForge.EVENT_BUS.
        modEventBus.addListener(this::registerCapabilities);
        modEventBus.addListener(this::registerPayloads);
        // The data run asks for the generators here; the item tags copy no block tags, so an empty
        // block tag lookup is enough.
        modEventBus.addListener((GatherDataEvent.Client event) -> {
            event.createProvider(ModRecipeProvider.Runner::new);
            event.createProvider(ModModelProvider::new);
            // The tags provider's third argument is a future of a block tag lookup;
            // completedFuture makes it available at once, so this provider waits on no other
            // generator.
            event.createProvider((output, lookup) -> new ModItemTagsProvider(output, lookup,
                    CompletableFuture.completedFuture(TagsProvider.TagLookup.empty())));
        });

        // These listeners go on the global game bus because level ticks, machine processing, fluid
        // production and command registration are game events, not mod-loading events.
        NeoForge.EVENT_BUS.addListener(PollutionEventHandler::onLevelTick);
        NeoForge.EVENT_BUS.addListener(ProcessingStatsHandler::onMachineProcessing);
        NeoForge.EVENT_BUS.addListener(ProcessingStatsHandler::onFluidProduction);
        // The dispatcher is taken from the event, so commands attach to whichever dispatcher the
        // server is building when the event fires.
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) ->
            ModCommands.register(event.getDispatcher()));

        // Both compatibility hooks run during construction, after every listener above has been
        // attached.
        FTBQuestsCompat.init();
        EasyPaxelsCompat.init();

        LOGGER.info("Zymex initialized");
    }

    /**
     * Each payload is registered with its TYPE id, a STREAM_CODEC that encodes and decodes it, and
     * a handle method run on receipt. All four share the MODID namespace through this registrar.
     */
    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(MODID);
        // The three configuration packets (side IO, auto-push and fluid mode) are accepted only
        // when sent from client to server.
        registrar.playToServer(ConfigureIOPacket.TYPE, ConfigureIOPacket.STREAM_CODEC, ConfigureIOPacket::handle);
        registrar.playToServer(ConfigureAutoPushPacket.TYPE, ConfigureAutoPushPacket.STREAM_CODEC, ConfigureAutoPushPacket::handle);
        registrar.playToServer(ConfigureFluidModePacket.TYPE, ConfigureFluidModePacket.STREAM_CODEC, ConfigureFluidModePacket::handle);
        // Pollution sync is the only payload here that the server sends to clients.
        registrar.playToClient(PollutionSyncPacket.TYPE, PollutionSyncPacket.STREAM_CODEC, PollutionSyncPacket::handle);
    }

    /**
     * Each tier-2 type goes through the same method as its base tier, so both tiers expose
     * identical sides. The fluid processor, enzyme purifier, fermenter and generator have one type
     * each.
     */
    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Standard machines
        registerStandardMachineCapabilities(event, ModBlockEntities.ANAEROBIC_DIGESTER);
        registerStandardMachineCapabilities(event, ModBlockEntities.ANAEROBIC_DIGESTER_T2);
        registerStandardMachineCapabilities(event, ModBlockEntities.ORGANIC_COMPACTOR);
        registerStandardMachineCapabilities(event, ModBlockEntities.ORGANIC_COMPACTOR_T2);

        // Bio Burner
        registerBioBurnerCapabilities(event, ModBlockEntities.BIO_BURNER);
        registerBioBurnerCapabilities(event, ModBlockEntities.BIO_BURNER_T2);

        // Bio Smelter
        registerBioSmelterCapabilities(event, ModBlockEntities.BIO_SMELTER);
        registerBioSmelterCapabilities(event, ModBlockEntities.BIO_SMELTER_T2);

        // Bio Macerator
        registerBioMaceratorCapabilities(event, ModBlockEntities.BIO_MACERATOR);
        registerBioMaceratorCapabilities(event, ModBlockEntities.BIO_MACERATOR_T2);

        // Bio Centrifuge
        registerBioCentrifugeCapabilities(event, ModBlockEntities.BIO_CENTRIFUGE);
        registerBioCentrifugeCapabilities(event, ModBlockEntities.BIO_CENTRIFUGE_T2);

        // Bio Decenter
        registerBioDecenterCapabilities(event, ModBlockEntities.BIO_DECENTER);
        registerBioDecenterCapabilities(event, ModBlockEntities.BIO_DECENTER_T2);

        // Zymolytic Chamber
        registerZymolyticChamberCapabilities(event, ModBlockEntities.ZYMOLYTIC_CHAMBER);
        registerZymolyticChamberCapabilities(event, ModBlockEntities.ZYMOLYTIC_CHAMBER_T2);

        // Fluid Processors
        registerBasicFluidProcessorCapabilities(event, ModBlockEntities.BASIC_FLUID_PROCESSOR);
        
        // Enzyme Purifier
        registerEnzymePurifierCapabilities(event, ModBlockEntities.ENZYME_PURIFIER);

        // Fermenter
        registerFermenterCapabilities(event, ModBlockEntities.FERMENTER);

        // Bio Generator
        registerBioGeneratorCapabilities(event, ModBlockEntities.BIO_GENERATOR);
    }

    /**
     * The bound on beType admits any type whose block entity extends AbstractMachineBlockEntity,
     * which is why one method serves the digester and compactor in both tiers.
     */
    private void registerStandardMachineCapabilities(RegisterCapabilitiesEvent event, DeferredHolder<BlockEntityType<?>, ? extends BlockEntityType<? extends AbstractMachineBlockEntity<?>>> beType) {
        event.registerBlockEntity(Capabilities.Item.BLOCK, beType.get(), (machine, side) -> {
            // A null side is an unsided query, and it gets the full item handler whatever the side
            // configuration says.
            if (side == null) return machine.getItemHandler();
            
            SidedIOConfig config = machine.getIOConfig();
            // The switch expression has no default, so it must cover every SidedIOConfig mode.
            // Adding a mode to that enum stops compilation until every switch in this class
            // handles it.
            return switch (config.get(side)) {
                // For example, a pipe on a side set to OUTPUT gets only getOutputHandler(), while
                // one on an INPUT side gets getInputHandler().
                case INPUT -> machine.getInputHandler();
                case OUTPUT -> machine.getOutputHandler();
                case BOTH -> machine.getBothHandler();
                case UPGRADE -> machine.getUpgradeInputHandler();
                case FILTER -> machine.getFilterInputHandler();
                // Standard machines have no secondary slot, so SECONDARY_INPUT sides expose no
                // item capability, the same as NONE.
                case SECONDARY_INPUT, NONE -> null;
            };
        });
        // Energy ignores side configuration: every side, and the null side, get the same energy
        // storage.
        event.registerBlockEntity(Capabilities.Energy.BLOCK, beType.get(), (machine, side) -> machine.getEnergyStorage());
    }

    /**
     * The burner exposes items only on INPUT and FILTER sides, and energy only on OUTPUT sides. As
     * a result, an OUTPUT side carries energy but no items.
     */
    private void registerBioBurnerCapabilities(RegisterCapabilitiesEvent event, DeferredHolder<BlockEntityType<?>, BlockEntityType<BioBurnerBlockEntity>> beType) {
        event.registerBlockEntity(Capabilities.Item.BLOCK, beType.get(), (machine, side) -> {
            if (side == null) return machine.getItemHandler();
            
            SidedIOConfig config = machine.getIOConfig();
            return switch (config.get(side)) {
                case INPUT -> machine.getInputHandler();
                // The burner has no item output path: OUTPUT and BOTH sides return null for items,
                // just like NONE.
                case OUTPUT, BOTH, UPGRADE, NONE, SECONDARY_INPUT -> null;
                case FILTER -> machine.getFilterInputHandler();
            };
        });
        event.registerBlockEntity(Capabilities.Energy.BLOCK, beType.get(), (machine, side) -> {
            // Unsided energy queries bypass the side check below and always reach the storage.
            if (side == null) return machine.getEnergyStorage();
            
            // Energy is only exposed on sides configured as output
            return switch (machine.getIOConfig().get(side)) {
                case OUTPUT -> machine.getEnergyStorage();
                case INPUT, BOTH, UPGRADE, FILTER, NONE, SECONDARY_INPUT -> null;
            };
        });
    }

    /**
     * Same item mapping as the standard machines, except that SECONDARY_INPUT sides reach the
     * smelter's secondary input handler instead of null.
     */
    private void registerBioSmelterCapabilities(RegisterCapabilitiesEvent event, DeferredHolder<BlockEntityType<?>, BlockEntityType<BioSmelterBlockEntity>> beType) {
        event.registerBlockEntity(Capabilities.Item.BLOCK, beType.get(), (machine, side) -> {
            if (side == null) return machine.getItemHandler();
            
            SidedIOConfig config = machine.getIOConfig();
            return switch (config.get(side)) {
                case INPUT -> machine.getInputHandler();
                case OUTPUT -> machine.getOutputHandler();
                case BOTH -> machine.getBothHandler();
                case UPGRADE -> machine.getUpgradeInputHandler();
                case FILTER -> machine.getFilterInputHandler();
                case NONE -> null;
                case SECONDARY_INPUT -> machine.getSecondaryInputHandler();
            };
        });
        event.registerBlockEntity(Capabilities.Energy.BLOCK, beType.get(), (machine, side) -> machine.getEnergyStorage());
    }

    /**
     * On OUTPUT and BOTH sides the macerator offers no item capability; its fluid capability
     * returns the tank there instead. So a side set to OUTPUT connects to fluid pipes only, while
     * SECONDARY_INPUT still takes items.
     */
    private void registerBioMaceratorCapabilities(RegisterCapabilitiesEvent event, DeferredHolder<BlockEntityType<?>, BlockEntityType<BioMaceratorBlockEntity>> beType) {
        event.registerBlockEntity(Capabilities.Item.BLOCK, beType.get(), (machine, side) -> {
            if (side == null) return machine.getItemHandler();
            
            SidedIOConfig config = machine.getIOConfig();
            return switch (config.get(side)) {
                case INPUT -> machine.getInputHandler();
                case OUTPUT, BOTH -> null;
                case UPGRADE -> machine.getUpgradeInputHandler();
                case FILTER -> machine.getFilterInputHandler();
                case NONE -> null;
                case SECONDARY_INPUT -> machine.getSecondaryInputHandler();
            };
        });
        event.registerBlockEntity(Capabilities.Energy.BLOCK, beType.get(), (machine, side) -> machine.getEnergyStorage());
        event.registerBlockEntity(Capabilities.Fluid.BLOCK, beType.get(), (machine, side) -> {
            // The unsided fluid query returns the same tank object that OUTPUT and BOTH sides get.
            if (side == null) return machine.getFluidTank();
            
            return switch (machine.getIOConfig().get(side)) {
                case OUTPUT, BOTH -> machine.getFluidTank();
                case INPUT, UPGRADE, FILTER, NONE, SECONDARY_INPUT -> null;
            };
        });
    }

    /**
     * OUTPUT sides get getMultiOutputHandler(), not getOutputHandler() as in the standard mapping,
     * while BOTH sides still get getBothHandler().
     */
    private void registerBioCentrifugeCapabilities(RegisterCapabilitiesEvent event, DeferredHolder<BlockEntityType<?>, BlockEntityType<BioCentrifugeBlockEntity>> beType) {
        event.registerBlockEntity(Capabilities.Item.BLOCK, beType.get(), (machine, side) -> {
            if (side == null) return machine.getItemHandler();
            
            SidedIOConfig config = machine.getIOConfig();
            return switch (config.get(side)) {
                case INPUT -> machine.getInputHandler();
                case OUTPUT -> machine.getMultiOutputHandler();
                case BOTH -> machine.getBothHandler();
                case UPGRADE -> machine.getUpgradeInputHandler();
                case FILTER -> machine.getFilterInputHandler();
                case NONE, SECONDARY_INPUT -> null;
            };
        });
        event.registerBlockEntity(Capabilities.Energy.BLOCK, beType.get(), (machine, side) -> machine.getEnergyStorage());
    }

    /**
     * In the decenter, items and fluids move in opposite directions by side. INPUT takes fluid
     * only, OUTPUT gives items only, and BOTH does both: it accepts fluid through the input fluid
     * handler and gives items through the output handler.
     */
    private void registerBioDecenterCapabilities(RegisterCapabilitiesEvent event, DeferredHolder<BlockEntityType<?>, BlockEntityType<BioDecenterBlockEntity>> beType) {
        event.registerBlockEntity(Capabilities.Item.BLOCK, beType.get(), (machine, side) -> {
            if (side == null) return machine.getItemHandler();
            
            return switch (machine.getIOConfig().get(side)) {
                // BOTH maps to the output handler rather than a combined one, so items cannot be
                // inserted on any side except through the UPGRADE or FILTER handlers.
                case OUTPUT, BOTH -> machine.getOutputHandler();
                case UPGRADE -> machine.getUpgradeInputHandler();
                case FILTER -> machine.getFilterInputHandler();
                case INPUT, NONE, SECONDARY_INPUT -> null;
            };
        });
        event.registerBlockEntity(Capabilities.Energy.BLOCK, beType.get(), (machine, side) -> machine.getEnergyStorage());
        event.registerBlockEntity(Capabilities.Fluid.BLOCK, beType.get(), (machine, side) -> {
            // Unsided fluid queries get getFluidTank(), while sided INPUT and BOTH queries get
            // getInputFluidHandler(), a separate accessor.
            if (side == null) return machine.getFluidTank();
            
            return switch (machine.getIOConfig().get(side)) {
                case INPUT, BOTH -> machine.getInputFluidHandler();
                case OUTPUT, UPGRADE, FILTER, NONE, SECONDARY_INPUT -> null;
            };
        });
    }

    /**
     * The basic fluid processor moves no process items through sides; only UPGRADE and FILTER
     * sides take items. Its fluids are split across a primary input, a secondary input and an
     * output handler.
     */
    private void registerBasicFluidProcessorCapabilities(RegisterCapabilitiesEvent event, DeferredHolder<BlockEntityType<?>, BlockEntityType<BasicFluidProcessorBlockEntity>> beType) {
        event.registerBlockEntity(Capabilities.Item.BLOCK, beType.get(), (machine, side) -> {
            if (side == null) return machine.getItemHandler();
            
            return switch (machine.getIOConfig().get(side)) {
                case INPUT, OUTPUT, BOTH, NONE, SECONDARY_INPUT -> null;
                case UPGRADE -> machine.getUpgradeInputHandler();
                case FILTER -> machine.getFilterInputHandler();
            };
        });
        event.registerBlockEntity(Capabilities.Energy.BLOCK, beType.get(), (machine, side) -> machine.getEnergyStorage());
        event.registerBlockEntity(Capabilities.Fluid.BLOCK, beType.get(), (machine, side) -> {
            // The unsided fluid query returns the primary input tank, not either of the sided
            // handlers.
            if (side == null) return machine.getPrimaryInputTank();
            
            return switch (machine.getIOConfig().get(side)) {
                case INPUT -> machine.getPrimaryInputHandler();
                case OUTPUT -> machine.getOutputFluidHandler();
                // BOTH behaves exactly like INPUT here, so output fluid can only be drained
                // through sides set to OUTPUT.
                case BOTH -> machine.getPrimaryInputHandler();
                // SECONDARY_INPUT routes fluid to the second input handler; for items the same
                // mode returns null above.
                case SECONDARY_INPUT -> machine.getSecondaryInputHandler();
                case UPGRADE, FILTER, NONE -> null;
            };
        });
    }

    /**
     * Items follow the standard five-mode mapping. Fluid is only accepted on INPUT and BOTH sides,
     * and no side offers fluid output.
     */
    private void registerEnzymePurifierCapabilities(RegisterCapabilitiesEvent event, DeferredHolder<BlockEntityType<?>, BlockEntityType<EnzymePurifierBlockEntity>> beType) {
        event.registerBlockEntity(Capabilities.Item.BLOCK, beType.get(), (machine, side) -> {
            if (side == null) return machine.getItemHandler();
            
            SidedIOConfig config = machine.getIOConfig();
            return switch (config.get(side)) {
                case INPUT -> machine.getInputHandler();
                case OUTPUT -> machine.getOutputHandler();
                case BOTH -> machine.getBothHandler();
                case UPGRADE -> machine.getUpgradeInputHandler();
                case FILTER -> machine.getFilterInputHandler();
                case NONE, SECONDARY_INPUT -> null;
            };
        });
        
        event.registerBlockEntity(Capabilities.Energy.BLOCK, beType.get(), (machine, side) -> machine.getEnergyStorage());

        event.registerBlockEntity(Capabilities.Fluid.BLOCK, beType.get(), (machine, side) -> {
            // Unsided queries get getFluidTank(), while sided INPUT and BOTH queries get
            // getInputFluidHandler().
            if (side == null) return machine.getFluidTank();
            
            return switch (machine.getIOConfig().get(side)) {
                case INPUT, BOTH -> machine.getInputFluidHandler();
                case OUTPUT, UPGRADE, FILTER, NONE, SECONDARY_INPUT -> null;
            };
        });
    }

    /**
     * The fermenter takes items on INPUT sides and enzymes through SECONDARY_INPUT sides. Fluid
     * flows in on INPUT and BOTH sides and out only on OUTPUT sides, so an OUTPUT side gives fluid
     * but no items.
     */
    private void registerFermenterCapabilities(RegisterCapabilitiesEvent event, DeferredHolder<BlockEntityType<?>, BlockEntityType<FermenterBlockEntity>> beType) {
        event.registerBlockEntity(Capabilities.Item.BLOCK, beType.get(), (machine, side) -> {
            if (side == null) return machine.getItemHandler();
            
            return switch (machine.getIOConfig().get(side)) {
                case INPUT -> machine.getInputHandler(); // Items in
                case OUTPUT, BOTH, NONE -> null;
                case UPGRADE -> machine.getUpgradeInputHandler();
                case FILTER -> machine.getFilterInputHandler();
                // SECONDARY_INPUT is the only way into the enzyme handler through the item
                // capability.
                case SECONDARY_INPUT -> machine.getEnzymeInputHandler();
            };
        });
        event.registerBlockEntity(Capabilities.Energy.BLOCK, beType.get(), (machine, side) -> machine.getEnergyStorage());
        event.registerBlockEntity(Capabilities.Fluid.BLOCK, beType.get(), (machine, side) -> {
            // The unsided fluid query returns the input tank, so output fluid is reachable only
            // through a side set to OUTPUT.
            if (side == null) return machine.getInputTank();
            
            return switch (machine.getIOConfig().get(side)) {
                case INPUT -> machine.getInputFluidHandler();
                case OUTPUT -> machine.getOutputFluidHandler();
                // BOTH maps to the input fluid handler, exactly as INPUT does.
                case BOTH -> machine.getInputFluidHandler();
                case UPGRADE, FILTER, NONE, SECONDARY_INPUT -> null;
            };
        });
    }

    /**
     * The chamber exposes items only through its FILTER handler on configured sides. The null side
     * still returns the full item handler, and energy is offered on every side.
     */
    private void registerZymolyticChamberCapabilities(RegisterCapabilitiesEvent event, DeferredHolder<BlockEntityType<?>, BlockEntityType<ZymolyticChamberBlockEntity>> beType) {
        event.registerBlockEntity(Capabilities.Item.BLOCK, beType.get(), (machine, side) -> {
            if (side == null) return machine.getItemHandler();
            
            SidedIOConfig config = machine.getIOConfig();
            return switch (config.get(side)) {
                case INPUT, OUTPUT, BOTH, UPGRADE, NONE, SECONDARY_INPUT -> null;
                case FILTER -> machine.getFilterInputHandler();
            };
        });
        event.registerBlockEntity(Capabilities.Energy.BLOCK, beType.get(), (machine, side) -> machine.getEnergyStorage());
    }

    /**
     * The generator takes fluid on INPUT and BOTH sides and sends energy out only on OUTPUT sides.
     * Items enter only through FILTER sides.
     */
    private void registerBioGeneratorCapabilities(RegisterCapabilitiesEvent event, DeferredHolder<BlockEntityType<?>, BlockEntityType<BioGeneratorBlockEntity>> beType) {
        event.registerBlockEntity(Capabilities.Item.BLOCK, beType.get(), (machine, side) -> {
            if (side == null) return machine.getItemHandler();
            
            return switch (machine.getIOConfig().get(side)) {
                case INPUT, OUTPUT, BOTH, UPGRADE, NONE, SECONDARY_INPUT -> null;
                case FILTER -> machine.getFilterInputHandler();
            };
        });
        event.registerBlockEntity(Capabilities.Energy.BLOCK, beType.get(), (machine, side) -> {
            // As with the burner, unsided energy queries skip the side check and always get the
            // storage.
            if (side == null) return machine.getEnergyStorage();
            
            return switch (machine.getIOConfig().get(side)) {
                case OUTPUT -> machine.getEnergyStorage();
                case INPUT, BOTH, UPGRADE, FILTER, NONE, SECONDARY_INPUT -> null;
            };
        });
        event.registerBlockEntity(Capabilities.Fluid.BLOCK, beType.get(), (machine, side) -> {
            // The unsided fluid query returns the input tank; sided INPUT and BOTH queries go
            // through getInputFluidHandler() instead.
            if (side == null) return machine.getInputTank();
            
            return switch (machine.getIOConfig().get(side)) {
                case INPUT, BOTH -> machine.getInputFluidHandler();
                case OUTPUT, UPGRADE, FILTER, NONE, SECONDARY_INPUT -> null;
            };
        });
    }
}
