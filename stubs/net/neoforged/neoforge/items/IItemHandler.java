// Stand-in for NeoForge's IItemHandler: the slot-and-stack item interface, with a view over a ResourceHandler.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemUtil;
import net.neoforged.neoforge.transfer.transaction.Transaction;

/**
 * NeoForge's IItemHandler also declares getSlotLimit and isItemValid; this stub declares them only
 * on IItemHandlerModifiable.
 */
public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    ItemStack extractItem(int slot, int amount, boolean simulate);

    static IItemHandler of(ResourceHandler<ItemResource> handler) {
        return new IItemHandler() {
            @Override
            public int getSlots() {
                return handler.size();
            }

            @Override
            public ItemStack getStackInSlot(int slot) {
                return ItemUtil.getStack(handler, slot);
            }

            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                if (stack.isEmpty()) return stack;
                try (Transaction tx = Transaction.openRoot()) {
                    int inserted = handler.insert(slot, ItemResource.of(stack), stack.getCount(), tx);
                    if (!simulate) tx.commit();
                    return stack.copyWithCount(stack.getCount() - inserted);
                }
            }

            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                ItemResource resource = handler.getResource(slot);
                if (resource.isEmpty()) return ItemStack.EMPTY;
                try (Transaction tx = Transaction.openRoot()) {
                    int extracted = handler.extract(slot, resource, amount, tx);
                    if (!simulate) tx.commit();
                    return resource.toStack(extracted);
                }
            }
        };
    }
}
