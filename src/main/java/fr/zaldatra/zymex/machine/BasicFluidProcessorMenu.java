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

/**
 * Menu for the basic enzymatic fluid processor (BASIC tier).
 *
 * Layout:
 * - Upgrade slots (x=148)
 * - Filter slot (x=148, y=56) — enzymatic filter slot
 * - Player inventory and hotbar
 *
 * No machine item slots — all machine IO is via fluid tanks.
 */
public class BasicFluidProcessorMenu extends AbstractMachineMenu {

    // 0 machine slots — all IO is via fluid tanks
    private static final int MACHINE_SLOTS = 0;

    // ── Data slot indices ─────────────────────────────────────────────────
    // 0: progress, 1: maxProgress, 2: energy, 3: maxEnergy, 4: autoPush
    // 5: primaryFluidAmount, 6: primaryFluidCapacity, 7: primaryFluidId
    // 8: secondaryFluidAmount, 9: secondaryFluidCapacity, 10: secondaryFluidId
    // 11: outputFluidAmount, 12: outputFluidCapacity, 13: outputFluidId

    public static final int X_UPGRADE_SLOT = 148;

    /** Client constructor. */
    public BasicFluidProcessorMenu(int containerId, Inventory playerInv, RegistryFriendlyByteBuf extraData) {
        // The client reads the block position sent by the server and uses local data of 14 slots,
        // which the server's processorData fills in.
        this(containerId, playerInv, playerInv.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(14));
    }

    /** Server constructor. */
    public BasicFluidProcessorMenu(int containerId, Inventory playerInv, BlockEntity blockEntity, ContainerData data) {
        // The block entity is cast without checking; it must be a BasicFluidProcessorBlockEntity.
        super(ModMenuTypes.BASIC_FLUID_PROCESSOR.get(), containerId,
                (BasicFluidProcessorBlockEntity) blockEntity, data, MACHINE_SLOTS);

        // Upgrade slots at x=148
        addUpgradeSlots(X_UPGRADE_SLOT);

        // Filter slot at (148, 56)
        addFilterSlot(X_UPGRADE_SLOT, 56);

        addPlayerInventory(playerInv);
        // Data slots are registered after all item slots; slot indexes then run container slots
        // first, then 36 player slots.
        addDataSlots(data);
    }

    // ── Block entity access ───────────────────────────────────────────────

    @Override
    public BasicFluidProcessorBlockEntity getBlockEntity() {
        return (BasicFluidProcessorBlockEntity) blockEntity;
    }

    // ── Fluid tank queries ────────────────────────────────────────────────

    /** Primary input tank fluid stack for rendering. */
    public FluidStack getPrimaryFluidStack() {
        int fluidId = data.get(7);
        // Ids are sent through the menu's data slots; an empty tank still sends an id, so the
        // amount check below decides emptiness.
        Fluid fluid = BuiltInRegistries.FLUID.byId(fluidId);
        int amount = data.get(5);
        if (amount <= 0) return FluidStack.EMPTY;
        return new FluidStack(fluid, amount);
    }

    /** Primary fluid amount. */
    public int getPrimaryFluidAmount() {
        return data.get(5);
    }

    /** Primary tank capacity. */
    public int getPrimaryTankCapacity() {
        return data.get(6);
    }

    /** Scaled primary fluid level for GUI rendering. */
    public int getScaledPrimaryFluid(int height) {
        int amount = data.get(5);
        int capacity = data.get(6);
        if (capacity == 0 || amount == 0) return 0;
        // Widened to long so amount * height cannot overflow: 2000 of 4000 mB at height 52 gives
        // 26 pixels.
        return (int) ((long) amount * height / capacity);
    }

    /** Secondary input tank fluid stack. */
    public FluidStack getSecondaryFluidStack() {
        int fluidId = data.get(10);
        Fluid fluid = BuiltInRegistries.FLUID.byId(fluidId);
        int amount = data.get(8);
        if (amount <= 0) return FluidStack.EMPTY;
        return new FluidStack(fluid, amount);
    }

    /** Secondary fluid level. */
    public int getSecondaryFluidAmount() {
        return data.get(8);
    }

    /** Secondary tank capacity. */
    public int getSecondaryTankCapacity() {
        return data.get(9);
    }

    /** Scaled secondary fluid level for GUI rendering. */
    public int getScaledSecondaryFluid(int height) {
        int amount = data.get(8);
        int capacity = data.get(9);
        if (capacity == 0 || amount == 0) return 0;
        return (int) ((long) amount * height / capacity);
    }

    /** Output tank fluid stack. */
    public FluidStack getOutputFluidStack() {
        int fluidId = data.get(13);
        Fluid fluid = BuiltInRegistries.FLUID.byId(fluidId);
        int amount = data.get(11);
        if (amount <= 0) return FluidStack.EMPTY;
        return new FluidStack(fluid, amount);
    }

    /** Output fluid level. */
    public int getOutputFluidAmount() {
        return data.get(11);
    }

    /** Output tank capacity. */
    public int getOutputTankCapacity() {
        return data.get(12);
    }

    /** Scaled output fluid level for GUI rendering. */
    public int getScaledOutputFluid(int height) {
        int amount = data.get(11);
        int capacity = data.get(12);
        if (capacity == 0 || amount == 0) return 0;
        return (int) ((long) amount * height / capacity);
    }

    // ── Shift-click transfer ──────────────────────────────────────────────

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;

        ItemStack slotStack = slot.getItem();
        ItemStack original = slotStack.copy();

        // Indexes below containerSlots are upgrade and filter slots; the next 36 are player
        // inventory and hotbar.
        if (index < containerSlots) {
            // From container slots -> player inventory
            if (!moveItemStackTo(slotStack, containerSlots, containerSlots + 36, true)) {
                return ItemStack.EMPTY;
            }
        } else {
            // From player inventory -> container (machine slots are 0, but allow upgrade slots)
            if (!moveItemStackTo(slotStack, 0, containerSlots, false)) {
                return ItemStack.EMPTY;
            }
        }

        if (slotStack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // If nothing moved, returning EMPTY stops the shift-click loop from repeating.
        if (slotStack.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }

        slot.onTake(player, slotStack);
        return original;
    }
}
