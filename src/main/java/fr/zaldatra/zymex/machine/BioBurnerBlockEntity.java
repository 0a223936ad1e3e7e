/*
 * Tiered fuel generator. Each doTick continues the current burn, adding FE_PER_TICK energy and
 * pollution per tick. When the burn ends and the buffer has room, it starts the next fuel item,
 * consuming one item and damaging the filter once. Every tick it then pushes stored energy to
 * neighbours on OUTPUT faces and keeps the LIT block state in step with burnTime. The data object
 * exposes burn times and energy to BioBurnerMenu. burnTime, maxBurnTime and energy are saved and
 * loaded under fixed keys.
 */
package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.item.EnzymaticFilterItem;
import fr.zaldatra.zymex.machine.io.IOType;
import fr.zaldatra.zymex.machine.io.SidedIOConfig;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.transfer.RangedResourceHandler;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

import org.jetbrains.annotations.NotNull;

/** Block entity du brûleur, commun à tous les tiers.
 *  Consomme le combustible un par un ; chaque tick de combustion ajoute
 *  {@link #FE_PER_TICK} FE au buffer interne et émet de la pollution selon le tier. */
public class BioBurnerBlockEntity extends AbstractZymexBlockEntity {

    /** Énergie brute produite par tick lorsque l'item brûle. */
    public static final int FE_PER_TICK   = 250;
    
    /** Quantité max d'énergie extraite par face et par tick vers les voisins. */
    public static final int MAX_EXTRACT   = 1000;

    /** Slot 0 : fuel, Slot 1 : filtre */
    public static final int FUEL_SLOT   = 0;
    /**
     * Slot indexes into itemHandler, which holds exactly these two slots.
     */
    public static final int FILTER_SLOT = 1;

    /**
     * Validation: the filter slot accepts only EnzymaticFilterItem stacks. Any other slot accepts
     * only items the level's fuel values count as fuel, so nothing is accepted there while level
     * is null.
     */
    private final MachineItemHandler itemHandler = new MachineItemHandler(2) {
        @Override
        public boolean isValid(int slot, ItemResource resource) {
            if (slot == FILTER_SLOT) {
                return resource.toStack(1).getItem() instanceof EnzymaticFilterItem;
            }
            return level != null && level.fuelValues().isFuel(resource.toStack(1));
        }
        @Override
        public void deserialize(ValueInput input) {
            super.deserialize(input);
            // Saved lists shorter than two slots are padded. For example, a one-slot save keeps
            // slot 0 as fuel and leaves the filter slot empty.
            if (stacks.size() < 2) {
                NonNullList<ItemStack> expanded = NonNullList.withSize(2, ItemStack.EMPTY);
                for (int i = 0; i < stacks.size(); i++) expanded.set(i, stacks.get(i));
                stacks = expanded;
            }
        }
    };

    private final ResourceHandler<ItemResource> inputHandler =
        new RangedResourceHandler<>(itemHandler, FUEL_SLOT, FUEL_SLOT + 1) {
        @Override
        public int extract(int index, ItemResource resource, int amount, TransactionContext tx) {
            return 0; // combustible non retirable via ce handler
        }
    };

    private final MachineTier tier;
    private final MachineEnergyHandler energyStorage;

    private int burnTime = 0;
    private int maxBurnTime = 0;

    public BioBurnerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, MachineTier tier) {
        super(type, pos, state);
        this.tier = tier;
        // Capacity comes from the tier. MAX_EXTRACT is passed as the generator's extraction limit.
        this.energyStorage = MachineEnergyHandler.generator(tier.getEnergyCapacity(), MAX_EXTRACT);
        // A generator's faces start from generatorConfig: fuel in at the top, energy out elsewhere.
        SidedIOConfig faces = SidedIOConfig.generatorConfig();
        // Copies each of the six directions from the generator preset into this block's own face
        // config.
        for (Direction dir : Direction.values()) getIOConfig().set(dir, faces.get(dir));
    }

    @Override public MachineItemHandler getItemHandler() { return itemHandler; }
    @Override public int getFilterSlotIndex() { return FILTER_SLOT; }
    public ResourceHandler<ItemResource> getInputHandler() { return inputHandler; }
    public MachineEnergyHandler getEnergyStorage() { return energyStorage; }

    @Override
    public Set<IOType> getSupportedIOTypes() {
        // These are the types the I/O panel can cycle through for this block.
        return Set.of(IOType.NONE, IOType.INPUT, IOType.OUTPUT, IOType.FILTER);
    }

    // ── MenuProvider ──────────────────────────────────────────────────────

    private final ContainerData data = new ContainerData() {
        // Indexes 0 to 3 are what the menu reads. Any other index yields 0.
        @Override public int get(int i) {
            return switch (i) {
                case 0 -> burnTime;
                case 1 -> maxBurnTime;
                case 2 -> energyStorage.getEnergyStored();
                case 3 -> energyStorage.getMaxEnergyStored();
                default -> 0;
            };
        }
        // Index 3 is not writable, because the capacity is fixed by the tier at construction.
        @Override public void set(int i, int v) {
            switch (i) {
                case 0 -> burnTime = v;
                case 1 -> maxBurnTime = v;
                case 2 -> energyStorage.setEnergy(v);
                default -> {}
            }
        }
        // Must match the number of indexes handled in get.
        @Override public int getCount() { return 4; }
    };

    @NotNull @Override
    public Component getDisplayName() { return Component.translatable("container.zymex.bio_burner"); }

    @Nullable @Override
    public AbstractContainerMenu createMenu(int containerId, @NotNull Inventory playerInv, @NotNull Player player) {
        return new BioBurnerMenu(containerId, playerInv, this, data);
    }

    // ── Logique tick ──────────────────────────────────────────────────────

    @Override
    public void doTick() {
        boolean changed = false;

        // Each burning tick decrements burnTime, adds 250 FE and emits the tier's pollution.
        if (burnTime > 0) {
            burnTime--;
            energyStorage.addEnergy(FE_PER_TICK);
            emitPollution(tier.getPollutionPerTick());
            changed = true;
        }

        // The next item is lit only when the burn has ended and the buffer is below capacity, so
        // no fuel is consumed while full. burnTime 1 at tick start reaches 0 above, and the next
        // item can start in the same tick.
        if (burnTime <= 0 && energyStorage.getEnergyStored() < energyStorage.getMaxEnergyStored()) {
            ItemStack fuel = itemHandler.getStackInSlot(FUEL_SLOT);
            if (!fuel.isEmpty()) {
                // Items whose burn duration is 0 stay in the slot without being consumed.
                int duration = getBurnDuration(fuel);
                if (duration > 0) {
                    burnTime    = duration;
                    maxBurnTime = duration;
                    // Exactly one item is consumed per burn, and the filter takes damage once per
                    // item, not once per tick. A fuel that leaves a container (a lava bucket's
                    // bucket) puts it back in the slot once the last item is used.
                    ItemStack remainder = fuel.getCraftingRemainder();
                    itemHandler.extractItem(FUEL_SLOT, 1, false);
                    if (itemHandler.getStackInSlot(FUEL_SLOT).isEmpty()) itemHandler.setStackInSlot(FUEL_SLOT, remainder);
                    damageFilter();
                    changed = true;
                }
            }
        }

        // Energy is pushed every tick, whether or not anything is burning.
        pushEnergy();

        // Allumage cosmétique
        boolean shouldBeLit = burnTime > 0;
        // The block state is written only when LIT actually changes; UPDATE_ALL notifies neighbours
        // and sends the update to clients.
        if (getBlockState().getValue(MachineBlock.LIT) != shouldBeLit && level != null) {
            level.setBlock(worldPosition,
                getBlockState().setValue(MachineBlock.LIT, shouldBeLit), Block.UPDATE_ALL);
        }

        // setChanged is called only when burning or lighting altered state this tick.
        if (changed) setChanged();
    }

    private int getBurnDuration(ItemStack stack) {
        if (stack.isEmpty() || level == null) return 0;
        // A null recipe type is passed. Negative durations are clamped to 0, which
        // getBurnDuration's caller treats as not fuel.
        return Math.max(stack.getBurnTime(null, level.fuelValues()), 0);
    }

    private void pushEnergy() {
        // Returns early when there is no world to query or nothing stored.
        if (level == null || energyStorage.getEnergyStored() <= 0) return;
        for (Direction dir : Direction.values()) {
            // Stops visiting faces as soon as the buffer is empty.
            if (energyStorage.getEnergyStored() <= 0) break;
            // Only faces configured as OUTPUT are offered energy.
            if (getIOConfig().get(dir) != IOType.OUTPUT) continue;
            EnergyHandler neighborHandler = level.getCapability(
                Capabilities.Energy.BLOCK,
                worldPosition.relative(dir),
                dir.getOpposite()
            );
            // Wraps the neighbour's handler in the IEnergyStorage interface used for the transfer
            // below.
            IEnergyStorage neighbor = neighborHandler != null ? IEnergyStorage.of(neighborHandler) : null;
            if (neighbor != null && neighbor.canReceive()) {
                // Simulates taking up to 1000 FE, offers that amount, then drains only what was
                // accepted. For example, with 600 stored and a neighbour accepting 400, the next
                // face sees 200. The limit applies per face, not per tick.
                int toSend = energyStorage.extractEnergy(MAX_EXTRACT, true);
                int accepted = neighbor.receiveEnergy(toSend, false);
                if (accepted > 0) energyStorage.extractEnergy(accepted, false);
            }
        }
    }

    // ── Persistance ───────────────────────────────────────────────────────

    @Override
    protected void saveAdditional(@NotNull ValueOutput output) {
        super.saveAdditional(output);
        // These keys must match those read in loadAdditional.
        output.putInt("burn_time",     burnTime);
        output.putInt("max_burn_time", maxBurnTime);
        output.putInt("energy",        energyStorage.getEnergyStored());
    }

    @Override
    protected void loadAdditional(@NotNull ValueInput input) {
        super.loadAdditional(input);
        // Missing keys load as 0, so a block saved without them starts idle and empty.
        burnTime    = input.getIntOr("burn_time",     0);
        maxBurnTime = input.getIntOr("max_burn_time", 0);
        energyStorage.setEnergy(input.getIntOr("energy", 0));
    }
}
