package fr.zaldatra.zymex.machine;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Base menu of the processing machines: the machine slots, then the upgrade slots and the filter
 * slot (together the containerSlots), then the 36 player slots. The synced data starts with the
 * five values AbstractMachineBlockEntity writes: progress, max progress, energy, max energy and
 * auto-push.
 */
public abstract class AbstractMachineMenu extends SimpleMachineMenu<AbstractMachineBlockEntity<?>> {

    /** Y of the lowest upgrade slot frame; further upgrade slots stack upwards from it. */
    private static final int UPGRADE_BASE_Y = 35;

    /** Slots before the player inventory: machine slots, upgrade slots and the filter slot. */
    public final int containerSlots;

    protected AbstractMachineMenu(MenuType<?> menuType, int containerId, AbstractMachineBlockEntity<?> blockEntity,
                                  ContainerData data, int machineSlots) {
        super(menuType, containerId, blockEntity, data, 2);
        // The +1 is the filter slot. Subclasses must add the machine slots, then the upgrade
        // slots, then the filter slot, or quickMoveStack's ranges go wrong; for example, 2 machine
        // slots and 3 upgrades give 6.
        this.containerSlots = machineSlots + blockEntity.getUpgradeSlotCount() + 1;
    }

    /**
     * Y of upgrade slot i's frame: the first sits at baseY, each next one a slot higher. Shared with
     * RenderableUpgradePanel so the drawn frames match the slots.
     */
    public static int getUpgradeSlotY(int index, int slotCount, int baseY) {
        // Subtracting moves each next slot up the screen, so index 0 is the lowest frame.
        return baseY - index * SLOT_SIZE;
    }

    /** Upgrade slots, with their frames at x; items sit one pixel inside the frame. */
    protected void addUpgradeSlots(int x) {
        int count = blockEntity.getUpgradeSlotCount();
        for (int i = 0; i < count; i++) {
            // Upgrade slots map to a contiguous range of handler slots starting at
            // getUpgradeSlotStart.
            addSlot(new SlotItemHandler(blockEntity.getItemHandler(), blockEntity.getUpgradeSlotStart() + i,
                    x + 1, getUpgradeSlotY(i, count, UPGRADE_BASE_Y) + 1));
        }
    }

    /** The filter slot, with its frame at x, y. It is the last of the container slots. */
    protected void addFilterSlot(int x, int y) {
        addSlot(new SlotItemHandler(blockEntity.getItemHandler(), blockEntity.getFilterSlotIndex(), x + 1, y + 1));
    }

    /** An output slot: the machine fills it, the player only takes from it. */
    protected void addOutputSlot(int handlerSlot, int x, int y) {
        // The machine writes its outputs through the item handler, not the slot, so this check
        // never stops it.
        addSlot(new SlotItemHandler(blockEntity.getItemHandler(), handlerSlot, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
    }

    public int getUpgradeSlotCount() {
        return blockEntity.getUpgradeSlotCount();
    }

    public boolean isCrafting() {
        // Index 0 is progress; any value above zero means a recipe is running.
        return data.get(0) > 0;
    }

    /** Progress scaled to the arrow's width; 0 while idle. */
    public int getScaledProgress(int arrowWidth) {
        int progress = data.get(0);
        int maxProgress = data.get(1);
        // Both zero checks avoid a division by zero and keep the arrow empty while idle. With
        // integer division, progress 50 of 200 on a 24-wide arrow gives 6.
        return maxProgress != 0 && progress != 0 ? progress * arrowWidth / maxProgress : 0;
    }

    public boolean isAutoPush() {
        // Index 4 is auto-push; any nonzero value means on.
        return data.get(4) != 0;
    }

    /**
     * Shift-click: a container slot goes to the player inventory (filled from the end); a player
     * stack goes to the upgrade and filter slots first, then to the machine slots.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Recovers the machine slot count the constructor was given; for example, 6 container
        // slots with 3 upgrades leave 2.
        int machineSlots = containerSlots - getUpgradeSlotCount() - 1;
        // moveItemStackTo returns true if anything moved. The machine slots are therefore tried
        // only when nothing fit into the upgrade or filter slots.
        return quickMove(player, index, stack -> index < containerSlots
                ? moveItemStackTo(stack, containerSlots, containerSlots + 36, true)
                : moveItemStackTo(stack, machineSlots, containerSlots, false) || moveItemStackTo(stack, 0, machineSlots, false));
    }
}
