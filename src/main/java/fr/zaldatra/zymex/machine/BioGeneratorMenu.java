package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.registry.ModMenuTypes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu of the Bio Generator: the filter slot. Synced data: tank amount and capacity, fluid id, energy, max energy, FE/t, generating flag.
 */
public class BioGeneratorMenu extends AbstractContainerMenu {

    private static final int CONTAINER_SLOTS = 1;

    private final BioGeneratorBlockEntity blockEntity;
    private final ContainerData data;

    // Client constructor: the block entity comes from the position the server sends.
    public BioGeneratorMenu(int containerId, Inventory playerInv, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInv, playerInv.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(7));
    }

    // Server constructor
    public BioGeneratorMenu(int containerId, Inventory playerInv, BlockEntity blockEntity, ContainerData data) {
        super(ModMenuTypes.BIO_GENERATOR.get(), containerId);
        this.blockEntity = (BioGeneratorBlockEntity) blockEntity;
        this.data = data;
        addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), 0, 149, 57));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInv, col, 8 + col * 18, 142));
        }
        addDataSlots(data);
    }

    public BioGeneratorBlockEntity getBlockEntity() {
        return blockEntity;
    }

    public int getEnergyStored() {
        return data.get(3);
    }

    public int getMaxEnergy() {
        return data.get(4);
    }

    /** Stored energy scaled to the bar's height. */
    public int getScaledEnergy(int barHeight) {
        int max = getMaxEnergy();
        return max != 0 ? (int) ((long) getEnergyStored() * barHeight / max) : 0;
    }

    public int getFluidAmount() {
        return data.get(0);
    }

    public int getTankCapacity() {
        return data.get(1);
    }

    /** The tank's fluid, rebuilt from the synced registry id and amount. */
    public FluidStack getFluidStack() {
        int amount = getFluidAmount();
        if (amount <= 0) return FluidStack.EMPTY;
        return new FluidStack(BuiltInRegistries.FLUID.byId(data.get(2)), amount);
    }

    /** Tank fill scaled to the gauge's height. */
    public int getScaledFluid(int height) {
        int capacity = getTankCapacity();
        return capacity != 0 ? (int) ((long) getFluidAmount() * height / capacity) : 0;
    }

    public int getCurrentFEPerTick() {
        return data.get(5);
    }

    public boolean isGenerating() {
        return data.get(6) != 0;
    }

    /** Shift-click: machine slots go to the player inventory, player stacks to the machine slots. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack slotStack = slot.getItem();
        ItemStack original = slotStack.copy();
        boolean moved = index < CONTAINER_SLOTS
                ? moveItemStackTo(slotStack, CONTAINER_SLOTS, CONTAINER_SLOTS + 36, true)
                : moveItemStackTo(slotStack, 0, CONTAINER_SLOTS, false);
        if (!moved) return ItemStack.EMPTY;
        if (slotStack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        slot.onTake(player, slotStack);
        return original;
    }

    /** The menu stays open while the player is within 8 blocks of the machine. */
    @Override
    public boolean stillValid(Player player) {
        return player.distanceToSqr(blockEntity.getBlockPos().getCenter()) <= 64.0;
    }
}
