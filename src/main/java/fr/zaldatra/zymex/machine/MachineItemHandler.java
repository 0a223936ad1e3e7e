package fr.zaldatra.zymex.machine;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.common.util.ValueIOSerializable;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * Inventory of a machine. Pipes reach it through the transfer API (inside transactions), the
 * machine's own logic and its menu slots through the item-handler calls, which hand out the live
 * stacks. Subclasses pick which items each slot accepts by overriding {@link #isValid}.
 */
public class MachineItemHandler implements ResourceHandler<ItemResource>, IItemHandlerModifiable, ValueIOSerializable {

    private static final String TAG_SIZE = "size";

    /** Replaced as a whole when loading, so a subclass may swap in a list of another size. */
    protected NonNullList<ItemStack> stacks;

    private final SnapshotJournal<NonNullList<ItemStack>> journal = new SnapshotJournal<>() {
        @Override
        protected NonNullList<ItemStack> createSnapshot() {
            NonNullList<ItemStack> copy = NonNullList.withSize(stacks.size(), ItemStack.EMPTY);
            // Each stack is copied because the handler grows and shrinks the live stacks in place;
            // a list of the same stacks would change with them.
            for (int i = 0; i < stacks.size(); i++) copy.set(i, stacks.get(i).copy());
            return copy;
        }

        @Override
        protected void revertToSnapshot(NonNullList<ItemStack> snapshot) {
            // Restoring replaces the list, so stacks obtained earlier through getStackInSlot are
            // no longer part of the inventory.
            stacks = snapshot;
        }
    };

    public MachineItemHandler(int size) {
        this.stacks = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    // ── Transfer API ────────────────────────────────────────────────────

    @Override
    public int size() {
        return stacks.size();
    }

    @Override
    public ItemResource getResource(int index) {
        return ItemResource.of(stacks.get(index));
    }

    @Override
    public long getAmountAsLong(int index) {
        return stacks.get(index).getCount();
    }

    @Override
    public long getCapacityAsLong(int index, ItemResource resource) {
        // Capped at 64 even for items that stack higher; an empty resource reports 64.
        return resource.isEmpty() ? 64 : Math.min(64, resource.getMaxStackSize());
    }

    /** Every item fits every slot unless a subclass says otherwise. */
    @Override
    public boolean isValid(int index, ItemResource resource) {
        return true;
    }

    @Override
    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        if (amount <= 0 || resource.isEmpty() || !isValid(index, resource)) return 0;
        ItemStack stack = stacks.get(index);
        if (!stack.isEmpty() && !resource.matches(stack)) return 0;
        // The cast is exact because the capacity is at most 64. For example, with 40 held of a
        // 64-stack item and 30 offered, 24 are inserted.
        int inserted = (int) Math.min(amount, getCapacityAsLong(index, resource) - stack.getCount());
        if (inserted <= 0) return 0;
        // The snapshot is taken before the list or the stack is touched, so an abort undoes the
        // grow or set below.
        journal.updateSnapshots(transaction);
        if (stack.isEmpty()) {
            stacks.set(index, resource.toStack(inserted));
        } else {
            stack.grow(inserted);
        }
        return inserted;
    }

    @Override
    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        ItemStack stack = stacks.get(index);
        if (amount <= 0 || stack.isEmpty() || !resource.matches(stack)) return 0;
        int extracted = Math.min(amount, stack.getCount());
        // Extraction ignores isValid, so pipes can pull from any slot, inputs included.
        journal.updateSnapshots(transaction);
        stack.shrink(extracted);
        // An emptied slot holds the shared EMPTY constant, not a zero-count stack of the item.
        if (stack.isEmpty()) stacks.set(index, ItemStack.EMPTY);
        return extracted;
    }

    // ── Item-handler calls (machine logic and menus) ────────────────────

    @Override
    public int getSlots() {
        return stacks.size();
    }

    /** The live stack: growing or shrinking it changes the inventory. */
    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks.get(slot);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        // No validation and no copy: the given stack becomes the slot's live stack.
        stacks.set(slot, stack);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return isValid(slot, ItemResource.of(stack));
    }

    @Override
    public int getSlotLimit(int slot) {
        // Matches the 64 cap of getCapacityAsLong.
        return 64;
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty() || !isItemValid(slot, stack)) return stack;
        ItemStack existing = stacks.get(slot);
        if (!existing.isEmpty() && !ItemStack.isSameItemSameComponents(existing, stack)) return stack;
        // The limit is the smaller of 64 and the item's own max stack size. For example, 10 ender
        // pearls (max 16) offered onto 12 held inserts 4 and returns 6.
        int inserted = Math.min(stack.getCount(), Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - existing.getCount());
        if (inserted <= 0) return stack;
        if (!simulate) {
            // Stored as a copy, so the caller's stack never becomes the slot's stack.
            if (existing.isEmpty()) stacks.set(slot, stack.copyWithCount(inserted));
            else existing.grow(inserted);
        }
        // A full insert returns a zero-count copy, which counts as empty.
        return stack.copyWithCount(stack.getCount() - inserted);
    }

    /** Takes up to amount from the slot; the machines use it to consume inputs and empty outputs. */
    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack stack = stacks.get(slot);
        if (amount <= 0 || stack.isEmpty()) return ItemStack.EMPTY;
        int extracted = Math.min(amount, stack.getCount());
        // The caller gets a copy; only the slot's stack shrinks.
        ItemStack result = stack.copyWithCount(extracted);
        if (!simulate) {
            stack.shrink(extracted);
            if (stack.isEmpty()) stacks.set(slot, ItemStack.EMPTY);
        }
        return result;
    }

    // ── Saving ──────────────────────────────────────────────────────────

    /** Writes the slot count and each non-empty stack under its slot index. */
    @Override
    public void serialize(ValueOutput output) {
        // The size is saved so a list of another size loads back at that size.
        output.putInt(TAG_SIZE, stacks.size());
        for (int i = 0; i < stacks.size(); i++) {
            // Keys are slot indices as strings; empty slots are left out, so a missing key loads
            // as empty.
            if (!stacks.get(i).isEmpty()) output.store(String.valueOf(i), ItemStack.CODEC, stacks.get(i));
        }
    }

    /** Reads the saved slot count and stacks; the list takes the saved size. */
    @Override
    public void deserialize(ValueInput input) {
        // Without a saved size, the current size is kept.
        stacks = NonNullList.withSize(input.getIntOr(TAG_SIZE, stacks.size()), ItemStack.EMPTY);
        for (int i = 0; i < stacks.size(); i++) {
            int slot = i;
            // Only keys below the loaded size are read; any others are ignored.
            input.read(String.valueOf(i), ItemStack.CODEC).ifPresent(stack -> stacks.set(slot, stack));
        }
    }
}
