package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.registry.ModMenuTypes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Container menu for the Enzyme Purifier.
 * <p>
 * Extends {@link AbstractMachineMenu} for shared slot/data infrastructure.
 * This subclass only adds:
 * <ul>
 *   <li>Its BlockEntity reference</li>
 *   <li>Machine-specific slots (input/output)</li>
 *   <li>Its ContainerData (8 slots)</li>
 *   <li>Fluid tank querying methods</li>
 * </ul>
 * <p>
 * Container slots (containerSlots):
 * <ul>
 *   <li>Slot 0: Input item (63, 37)</li>
 *   <li>Slot 1: Output item (117, 37)</li>
 * </ul>
 * <p>
 * Upgrade slots are placed in the column at x=148, the filter slot at (148, 56).
 */
public class EnzymePurifierMenu extends AbstractMachineMenu {

    private static final int MACHINE_SLOTS = 2; // input(0) + output(1)
    // Fluid data slots are read from this.data (indices 5-7)

    /** X coordinate of the upgrade/filter slot column. */
    public static final int X_UPGRADE_SLOT = 148;

    // ContainerData (8 slots):
    //   0: progress, 1: maxProgress, 2: energyStored, 3: maxEnergy,
    //   4: autoPush, 5: fluidAmount, 6: tankCapacity, 7: fluidRawId

    /** Server-side constructor. */
    public EnzymePurifierMenu(int containerId, Inventory playerInv, BlockEntity blockEntity, ContainerData data) {
        // The cast fails if the block entity at the position is not an Enzyme Purifier.
        super(ModMenuTypes.ENZYME_PURIFIER.get(), containerId, (EnzymePurifierBlockEntity) blockEntity, data, MACHINE_SLOTS);

        // Machine-specific container slots
        this.addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), 0, 63, 37));  // Input item
        // Slot order matters: indices 0 and 1 here are MACHINE_SLOTS, which quickMoveStack uses as
        // its lower range.
        this.addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), 1, 117, 37)); // Output item

        // Upgrade and filter slots
        this.addUpgradeSlots(X_UPGRADE_SLOT);
        this.addFilterSlot(X_UPGRADE_SLOT, 56);

        this.addPlayerInventory(playerInv);

        // ContainerData (8 slots)
        this.addDataSlots(data);
    }

    // Client-side constructor — reads the block position from the buffer.
    public EnzymePurifierMenu(int containerId, Inventory playerInv, RegistryFriendlyByteBuf extraData) {
        // The block position is read from the buffer, so the server must write it when opening the
        // menu. SimpleContainerData starts at zeros until the first sync, so the gauges show empty
        // at first.
        this(containerId, playerInv,
                playerInv.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(8));
    }

    @Override
    public EnzymePurifierBlockEntity getBlockEntity() {
        return (EnzymePurifierBlockEntity) this.blockEntity;
    }

    // Get synced fluid tank amount from ContainerData
    public int getFluidAmount() {
        return this.data.get(5);
    }

    // Get synced fluid tank capacity from ContainerData
    public int getTankCapacity() {
        return this.data.get(6);
    }

    // Rebuilds the tank's FluidStack from the synced raw fluid id and amount.
    public FluidStack getFluidStack() {
        int rawId = this.data.get(7);
        Fluid fluid = BuiltInRegistries.FLUID.byId(rawId);
        int amount = this.data.get(5);
        // No amount → treat as no fluid
        if (amount <= 0) return FluidStack.EMPTY;
        return new FluidStack(fluid, amount);
    }

    /**
     * Computes filled tank height for linear-scale gauge.
     *
     * @param height gauge height in pixels
     * @return pixel height of the filled portion
     */
    public int getScaledFluid(int height) {
        int amount = this.data.get(5);
        int capacity = this.data.get(6);
        // The product is done in long so amount times height cannot overflow int; 2000 mB in a
        // 4000 mB tank with a 52 px gauge gives 26 px. A zero capacity before the first sync
        // returns 0 instead of dividing by zero.
        return (capacity != 0 && amount != 0) ? (int) ((long) amount * height / capacity) : 0;
    }

    // Container slots move to the player inventory; player items try slots from
    // MACHINE_SLOTS up to containerSlots first, then the machine slots.
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;

        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();

        if (index < this.containerSlots) {
            // The 36 slots right after the container slots are taken to be the player inventory,
            // filled from the end first.
            if (!this.moveItemStackTo(stack, this.containerSlots, this.containerSlots + 36, true)) {
                return ItemStack.EMPTY;
            }
        } else if (!this.moveItemStackTo(stack, MACHINE_SLOTS, containerSlots, false)
                && !this.moveItemStackTo(stack, 0, MACHINE_SLOTS, false)) {
            return ItemStack.EMPTY;
        }

        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // Nothing moved, so an empty stack is returned to stop the shift-click loop.
        if (stack.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }

        slot.onTake(player, stack);
        return original;
    }
}
