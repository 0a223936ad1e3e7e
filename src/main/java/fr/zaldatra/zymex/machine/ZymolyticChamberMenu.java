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
 * Menu of the Zymolytic Chamber: the filter slot. Synced data: energy, max energy, and the purification rate and pollution level times 100.
 */
public class ZymolyticChamberMenu extends AbstractContainerMenu {

    private static final int CONTAINER_SLOTS = 1;

    private final ZymolyticChamberBlockEntity blockEntity;
    private final ContainerData data;

    // Client constructor: the block entity comes from the position the server sends.
    public ZymolyticChamberMenu(int containerId, Inventory playerInv, RegistryFriendlyByteBuf extraData) {
        this(containerId, playerInv, playerInv.player.level().getBlockEntity(extraData.readBlockPos()),
                new SimpleContainerData(4));
    }

    // Server constructor
    public ZymolyticChamberMenu(int containerId, Inventory playerInv, BlockEntity blockEntity, ContainerData data) {
        super(ModMenuTypes.ZYMOLYTIC_CHAMBER.get(), containerId);
        this.blockEntity = (ZymolyticChamberBlockEntity) blockEntity;
        this.data = data;
        addSlot(new SlotItemHandler(this.blockEntity.getItemHandler(), ZymolyticChamberBlockEntity.FILTER_SLOT, 149, 57));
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

    public ZymolyticChamberBlockEntity getBlockEntity() {
        return blockEntity;
    }

    public int getEnergyStored() {
        return data.get(0);
    }

    public int getMaxEnergy() {
        return data.get(1);
    }

    /** Stored energy scaled to the bar's height. */
    public int getScaledEnergy(int barHeight) {
        int max = getMaxEnergy();
        return max != 0 ? (int) ((long) getEnergyStored() * barHeight / max) : 0;
    }

    /** Pollution removed per tick; the data carries it times 100. */
    public float getPurificationRate() {
        return data.get(2) / 100f;
    }

    /** The chunk's pollution level; the data carries it times 100. */
    public float getPollutionLevel() {
        return data.get(3) / 100f;
    }

    public boolean isActive() {
        return data.get(2) > 0;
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
