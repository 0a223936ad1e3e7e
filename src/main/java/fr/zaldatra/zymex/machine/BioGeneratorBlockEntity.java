/*
 * Burns fluid fuel from a tank into FE and hands that energy to neighbouring blocks. On each
 * doTick, isGenerating decides whether to burn. If it does, up to MB_PER_TICK mB is drained,
 * converted at the fluid's FUEL_VALUES rate into the energy handler, and the entity emits
 * pollution and damages the filter. Every tick then ends with pushEnergy and a LIT block-state
 * sync. The tank, energy handler and currentFEPerTick are shared with the screen through the
 * seven-slot ContainerData, and saveAdditional/loadAdditional persist the tank and energy.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.item.EnzymaticFilterItem;
import fr.zaldatra.zymex.machine.io.IOType;
import fr.zaldatra.zymex.machine.io.SidedIOConfig;
import fr.zaldatra.zymex.registry.ModFluids;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.transfer.RangedResourceHandler;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

import org.jetbrains.annotations.NotNull;

/**
 * Bio Generator - Converts pollutant fluids into FE.
 * <p>Pure generator (not a processor):</p>
 * <ul>
 *   <li>Accepts only fluids listed in {@link #FUEL_VALUES}, each with its own FE value per mB.</li>
 *   <li>Burns whatever fuel fluid is currently present in the tank.</li>
 *   <li>Drains up to {@value #MB_PER_TICK} mB/t while the battery has room.</li>
 *   <li>Each tick of burning emits {@link MachineTier#getPollutionPerTick()} pollution and
 *       damages the filter.</li>
 *   <li>Stored energy is pushed to neighbours on sides configured as OUTPUT.</li>
 * </ul>
 * <ul>
 *   <li>{@code biogas_source} → 100 FE/mB</li>
 *   <li>{@code ethanol_source} → 150 FE/mB</li>
 *   <li>{@code bio_acid_source} → 200 FE/mB</li>
 * </ul>
 */
public class BioGeneratorBlockEntity extends AbstractZymexBlockEntity {

    /**
     * Used as the energy handler's extract limit and as the amount pushEnergy simulates per OUTPUT
     * face, so each face can receive at most this much per tick.
     */
    public static final int MAX_EXTRACT = 2000;
    /**
     * At MB_PER_TICK, a full tank of 8000 mB lasts 1600 burning ticks.
     */
    public static final int TANK_CAPACITY = 8_000;

    /** Fluid consumed per tick while burning. */
    public static final int MB_PER_TICK = 5;

    /**
     * Index of the only slot in itemHandler, returned by getFilterSlotIndex.
     */
    private static final int FILTER_SLOT = 0;


    /** NBT key for the tank contents. */
    private static final String TAG_FLUID = "fluid_tank";
    /**
     * Per-fluid FE-per-mB values. The burned fluid is read directly from the tank.
     */
    private static final Map<Fluid, Integer> FUEL_VALUES = Map.of(
            ModFluids.BIOGAS_SOURCE.get(), 100,
            ModFluids.ETHANOL_SOURCE.get(), 150,
            ModFluids.BIO_ACID_SOURCE.get(), 200
    );

    // ─── Handlers ────────────────────────────────────────────────────────────────
    private final MachineFluidTank inputTank = new MachineFluidTank(TANK_CAPACITY,
            fs -> FUEL_VALUES.containsKey(fs.getFluid()));
    /**
     * External fluid view of the tank's single index 0, used through getInputFluidHandler;
     * insertion still goes through inputTank's FUEL_VALUES filter.
     */
    private final ResourceHandler<FluidResource> inputFluidHandler = new RangedResourceHandler<>(inputTank, 0, 1) {
        @Override
        public int extract(int index, FluidResource resource, int amount, TransactionContext tx) {
            // Returning 0 blocks all extraction through this view, so fuel leaves the tank only by
            // burning in doTick.
            return 0;
        }
    };
    private final MachineItemHandler itemHandler = new MachineItemHandler(1) {
        @Override
        public boolean isValid(int slot, ItemResource resource) {
            // A one-item stack is built only to read the item type; any other item is rejected
            // from the filter slot.
            return resource.toStack(1).getItem() instanceof EnzymaticFilterItem;
        }
        @Override
        public void deserialize(ValueInput input) {
            super.deserialize(input);
            // If saved data holds no slots, a single empty slot is restored so that FILTER_SLOT 0
            // stays a valid index.
            if (this.stacks.size() < 1) {
                this.stacks = NonNullList.withSize(1, ItemStack.EMPTY);
            }
        }
    };

    /**
     * Supplies the energy capacity in the constructor and the pollution amount emitted on each
     * burning tick.
     */
    private final MachineTier tier;

    private final MachineEnergyHandler energyStorage;

    // ─── State ───────────────────────────────────────────────────────────────────
    /** Nominal FE/t output while burning (for sync to screen). */
    private int currentFEPerTick = 0;

    public BioGeneratorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, MachineTier tier) {
        super(type, pos, state);
        this.tier = tier;
        // Capacity depends on the tier, while the extract limit is the fixed MAX_EXTRACT.
        this.energyStorage = MachineEnergyHandler.generator(tier.getEnergyCapacity(), MAX_EXTRACT);
        // A generator's faces start from generatorConfig: fuel in at the top, energy out elsewhere.
        SidedIOConfig faces = SidedIOConfig.generatorConfig();
        // Copies each of the six faces into this entity's own IO config, so later per-face edits
        // change only this machine.
        for (Direction dir : Direction.values()) getIOConfig().set(dir, faces.get(dir));
    }

    // ─── Accessors ───────────────────────────────────────────────────────────────

    @Override
    public MachineItemHandler getItemHandler() { return itemHandler; }
    @Override
    public int getFilterSlotIndex() { return FILTER_SLOT; }
    public MachineEnergyHandler getEnergyStorage() { return energyStorage; }
    public MachineFluidTank getInputTank() { return inputTank; }
    public ResourceHandler<FluidResource> getInputFluidHandler() { return inputFluidHandler; }
    /**
     * The screen's face buttons cycle only through these four types.
     */
    @Override
    public Set<IOType> getSupportedIOTypes() {
        return Set.of(
                IOType.NONE,
                IOType.INPUT,
                IOType.OUTPUT,
                IOType.FILTER);
    }

    @NotNull
    public Component getDisplayName() {
        return Component.translatable("container.zymex.bio_generator");
    }

    @Nullable
    public AbstractContainerMenu createMenu(int containerId, @NotNull Inventory playerInv, @NotNull Player player) {
        // Handing over data lets the menu sync the seven values read below.
        return new BioGeneratorMenu(containerId, playerInv, this, data);
    }

    // ─── ContainerData (client sync) ─────────────────────────────────────────────

    private final ContainerData data = new ContainerData() {
        @Override public int get(int i) {
            return switch (i) {
                // Indices 0–6 are tank amount, capacity, fluid registry id, energy, max energy,
                // nominal FE/t and a generating flag; the client must read them with the same
                // numbering.
                case 0 -> inputTank.getFluidAmount();
                case 1 -> inputTank.getCapacity();
                // ContainerData carries only ints, so the fluid travels as its numeric id in the
                // fluid registry.
                case 2 -> BuiltInRegistries.FLUID.getId(inputTank.getFluid().getFluid());
                case 3 -> energyStorage.getEnergyStored();
                case 4 -> energyStorage.getMaxEnergyStored();
                case 5 -> currentFEPerTick;
                case 6 -> isGenerating() ? 1 : 0;
                default -> 0;
            };
        }
        @Override public void set(int i, int v) {
            // Only energy (index 3) is written back; writes to every other index are ignored.
            if (i == 3) energyStorage.setEnergy(v);
        }
        // Must equal the highest index in get plus one.
        @Override public int getCount() { return 7; }
    };

    // ─── Tick logic ──────────────────────────────────────────────────────────────

    /**
     * True if we can generate this tick: the tank contains a known fuel fluid AND the battery
     * has room. If the fluid isn't in {@link #FUEL_VALUES}, nothing is burned.
     */
    public boolean isGenerating() {
        // Capacity is compared strictly, so a completely full battery stops burning; no fuel is
        // then drained and doTick resets currentFEPerTick to 0.
        return !inputTank.isEmpty()
                && FUEL_VALUES.containsKey(inputTank.getFluid().getFluid())
                && energyStorage.getEnergyStored() < energyStorage.getMaxEnergyStored();
    }

    @Override
    public void doTick() {
        boolean changed = false;

        if (isGenerating()) {
            Fluid fuelFluid = inputTank.getFluid().getFluid();
            // isGenerating has already confirmed the key, so the default of 0 is not reached here.
            int fePerMb = FUEL_VALUES.getOrDefault(fuelFluid, 0);

            // Pull MB_PER_TICK, capped by what the tank actually has
            int drained = inputTank.drain(MB_PER_TICK, IFluidHandler.FluidAction.EXECUTE).getAmount();

            // Pollution, filter damage and the dirty flag apply only when fuel was actually
            // removed.
            if (drained > 0) {
                // Convert to FE
                int feGenerated = drained * fePerMb;
                // Uses the real drained amount: with ethanol (150) and 3 mB left, 450 FE is added
                // rather than 750.
                energyStorage.addEnergy(feGenerated);
                // Always the nominal rate, for example 150 × 5 = 750 for ethanol, even on a
                // partial last drain.
                currentFEPerTick = fePerMb * MB_PER_TICK;

                // Pollution is emitted and the filter damaged once per burning tick, whatever
                // amount was drained.
                emitPollution(tier.getPollutionPerTick());
                damageFilter();
                changed = true;
            }
        } else {
            currentFEPerTick = 0;
        }

        // Runs on idle ticks as well, so stored energy keeps flowing to neighbours when no fuel is
        // left.
        pushEnergy();
        boolean shouldBeLit = currentFEPerTick > 0;
        // The block is only rewritten when LIT differs from the burning state, which avoids a
        // block update on every tick.
        if (getBlockState().getValue(MachineBlock.LIT) != shouldBeLit && level != null) {
            level.setBlock(worldPosition, getBlockState().setValue(MachineBlock.LIT, shouldBeLit), Block.UPDATE_ALL);
        }
        // Marks the entity dirty only on ticks that burned fuel.
        if (changed) setChanged();
    }

    private void pushEnergy() {
        if (level == null || energyStorage.getEnergyStored() <= 0) return;
        for (Direction dir : Direction.values()) {
            // Stops at the first face where the buffer is already empty.
            if (energyStorage.getEnergyStored() <= 0) break;
            // Directions here are absolute world sides, matching how the screen stores them
            // through toAbsolute.
            if (getIOConfig().get(dir) != IOType.OUTPUT) continue;
            // The neighbour is asked for its capability on the face that touches this block, hence
            // the opposite direction.
            EnergyHandler neighborHandler = level.getCapability(Capabilities.Energy.BLOCK,
                    worldPosition.relative(dir), dir.getOpposite());
            // Wraps the transfer-API handler in an IEnergyStorage view so that canReceive and
            // receiveEnergy can be used.
            IEnergyStorage neighbor =
                    neighborHandler != null ? IEnergyStorage.of(neighborHandler) : null;
            if (neighbor == null || !neighbor.canReceive()) continue;
            // Simulate first, offer, then extract only what was accepted. With 1200 FE stored and
            // a neighbour taking 500, 500 is removed and 700 remains for the next face.
            int toSend = energyStorage.extractEnergy(MAX_EXTRACT, true);
            int accepted = neighbor.receiveEnergy(toSend, false);
            if (accepted > 0) energyStorage.extractEnergy(accepted, false);
        }
    }

    // ─── NBT ─────────────────────────────────────────────────────────────────────

    @Override
    protected void saveAdditional(@NotNull ValueOutput output) {
        super.saveAdditional(output);
        // An empty tank writes no fluid key at all.
        if (!inputTank.isEmpty()) {
            output.store(TAG_FLUID, FluidStack.CODEC, inputTank.getFluid());
        }
        output.putInt("energy", energyStorage.getEnergyStored());
    }

    @Override
    protected void loadAdditional(@NotNull ValueInput input) {
        super.loadAdditional(input);
        // A missing key leaves the tank untouched, while a missing energy value loads as 0.
        input.read(TAG_FLUID, FluidStack.CODEC).ifPresent(inputTank::setFluid);
        energyStorage.setEnergy(input.getIntOr("energy", 0));
    }
}
