package fr.zaldatra.zymex.machine;

import fr.zaldatra.zymex.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu of the Bio Burner: the fuel slot and the filter slot. Synced data: burn time, max burn time, energy, max energy.
 */
public class BioBurnerMenu extends AbstractContainerMenu {

    private static final int CONTAINER_SLOTS = 2;

    private final BioBurnerBlockEntity blockEntity;
    private final ContainerData data;

    // Client constructor: the block entity comes from the position the server sends.
    public BioBurnerMenu(int containerId, Inventory playerInv, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInv, playerInv.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(4));
    }

    // Server constructor
    public BioBurnerMenu(int containerId, Inventory playerInv, BlockEntity blockEntity, ContainerData data) {
        super(ModMenuTypes.BIO_BURNER.get(), containerId);
        this.blockEntity = (BioBurnerBlockEntity) blockEntity;
        this.data = data;
        addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), BioBurnerBlockEntity.FUEL_SLOT, 36, 36));
        addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), BioBurnerBlockEntity.FILTER_SLOT, 149, 57));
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

    public BioBurnerBlockEntity getBlockEntity() {
        return blockEntity;
    }

    public int getEnergyStored() {
        return data.get(2);
    }

    public int getMaxEnergy() {
        return data.get(3);
    }

    /** Stored energy scaled to the bar's height. */
    public int getScaledEnergy(int barHeight) {
        int max = getMaxEnergy();
        return max != 0 ? (int) ((long) getEnergyStored() * barHeight / max) : 0;
    }

    public boolean isBurning() {
        return data.get(0) > 0;
    }

    /** Remaining burn time scaled to the flame's height. */
    public int getScaledBurn(int flameHeight) {
        int maxBurnTime = data.get(1);
        return maxBurnTime != 0 ? data.get(0) * flameHeight / maxBurnTime : 0;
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
