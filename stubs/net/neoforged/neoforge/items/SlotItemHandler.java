// Stand-in for NeoForge's SlotItemHandler: a menu slot over one index of an item handler.
package net.neoforged.neoforge.items;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandlerModifiable handler;
    private final int handlerSlot;

    public SlotItemHandler(IItemHandlerModifiable handler, int index, int x, int y) {
        super(new Container() {
            @Override
            public int getContainerSize() {
                return handler.getSlots();
            }

            @Override
            public ItemStack getItem(int slot) {
                return handler.getStackInSlot(slot);
            }

            @Override
            public void setItem(int slot, ItemStack stack) {
                handler.setStackInSlot(slot, stack);
            }
        }, index, x, y);
        this.handler = handler;
        this.handlerSlot = index;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return !stack.isEmpty() && handler.isItemValid(handlerSlot, stack);
    }

    /**
     * NeoForge finds this by simulating a full-stack insert into the emptied slot; this stub just
     * takes the smaller of the stack's limit and the slot's.
     */
    @Override
    public int getMaxStackSize(ItemStack stack) {
        return Math.min(stack.getMaxStackSize(), handler.getSlotLimit(handlerSlot));
    }
}
