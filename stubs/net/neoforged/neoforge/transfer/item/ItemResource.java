// Stand-in for NeoForge's ItemResource: an item with its components, without a count.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.Resource;

public final class ItemResource implements Resource {
    public static final ItemResource EMPTY = new ItemResource(ItemStack.EMPTY);

    private final ItemStack prototype;

    private ItemResource(ItemStack prototype) {
        this.prototype = prototype;
    }

    public static ItemResource of(ItemStack stack) {
        return stack.isEmpty() ? EMPTY : new ItemResource(stack.copyWithCount(1));
    }

    public Item getItem() {
        return prototype.getItem();
    }

    @Override
    public boolean isEmpty() {
        return prototype.isEmpty();
    }

    public boolean matches(ItemStack stack) {
        return ItemStack.isSameItemSameComponents(prototype, stack);
    }

    public ItemStack toStack(int count) {
        return prototype.copyWithCount(count);
    }

    public int getMaxStackSize() {
        return prototype.getMaxStackSize();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemResource other && (isEmpty() ? other.isEmpty() : other.matches(prototype));
    }

    @Override
    public int hashCode() {
        return isEmpty() ? 0 : prototype.getItem().hashCode();
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : prototype.getItem().toString();
    }
}
