package fr.zaldatra.zymex.machine;

import java.util.function.Predicate;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Base menu of a machine: the machine's slots, then the 36 player slots. The Bio Burner, Bio
 * Generator and Zymolytic Chamber use it as it is; AbstractMachineMenu adds the upgrade slots.
 */
public abstract class SimpleMachineMenu<T extends AbstractZymexBlockEntity> extends AbstractContainerMenu {

    /**
     * quickMoveStack takes the last PLAYER_SLOTS slots as the player's, so no slot may be added
     * after addPlayerInventory.
     */
    private static final int PLAYER_SLOTS = 36;
    protected static final int SLOT_SIZE = 18;

    protected final T blockEntity;
    protected final ContainerData data;
    /** Data index of the stored energy; the maximum follows it. */
    private final int energyIndex;

    protected SimpleMachineMenu(MenuType<?> menuType, int containerId, T blockEntity, ContainerData data, int energyIndex) {
        super(menuType, containerId);
        this.blockEntity = blockEntity;
        this.data = data;
        this.energyIndex = energyIndex;
    }

    public T getBlockEntity() {
        return blockEntity;
    }

    /** The player's three inventory rows, then the hotbar, below the machine. */
    protected void addPlayerInventory(Inventory playerInv) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9 to 35 are the three main rows and 0 to 8 the hotbar. For
                // example, row 1, column 2 is index 20, drawn at x 44 and y 102.
                addSlot(new Slot(playerInv, col + row * 9 + 9, 8 + col * SLOT_SIZE, 84 + row * SLOT_SIZE));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInv, col, 8 + col * SLOT_SIZE, 142));
        }
    }

    public int getEnergyStored() {
        return data.get(energyIndex);
    }

    public int getMaxEnergy() {
        return data.get(energyIndex + 1);
    }

    /** Stored energy scaled to the bar's height. */
    public int getScaledEnergy(int barHeight) {
        int max = getMaxEnergy();
        // Multiplying in long keeps stored × barHeight from overflowing int. For example,
        // 2,000,000 × 60 exceeds int's range. With 500 of 1000 and a 52-pixel bar, this gives 26.
        // A zero maximum draws an empty bar.
        return max != 0 ? (int) ((long) getEnergyStored() * barHeight / max) : 0;
    }

    /** Shift-click: machine slots go to the player inventory, player stacks to the machine slots. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        int machineSlots = slots.size() - PLAYER_SLOTS;
        // Reverse order puts machine output into the hotbar first, since the hotbar slots are
        // added last.
        return quickMove(player, index, index < machineSlots
                ? stack -> moveItemStackTo(stack, machineSlots, slots.size(), true)
                : stack -> moveItemStackTo(stack, 0, machineSlots, false));
    }

    /** Moves the slot's stack as the mover says; returns what was there, or nothing if nothing moved. */
    protected ItemStack quickMove(Player player, int index, Predicate<ItemStack> mover) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack slotStack = slot.getItem();
        // The copy keeps the count from before the move, because moveItemStackTo shrinks slotStack
        // in place.
        ItemStack original = slotStack.copy();
        if (!mover.test(slotStack)) return ItemStack.EMPTY;
        if (slotStack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Returning an empty stack when nothing moved ends the shift-click repeat.
        if (slotStack.getCount() == original.getCount()) return ItemStack.EMPTY;
        slot.onTake(player, slotStack);
        return original;
    }

    /** The menu stays open while the player is within 8 blocks of the machine. */
    @Override
    public boolean stillValid(Player player) {
        // 64 is 8 blocks squared, measured to the block's centre.
        return player.distanceToSqr(blockEntity.getBlockPos().getCenter()) <= 64.0;
    }
}
