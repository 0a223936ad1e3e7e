// Stand-in for NeoForge's RangedResourceHandler: a view of a slice of indices of another handler.
package net.neoforged.neoforge.transfer;

import java.util.function.Supplier;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class RangedResourceHandler<T extends Resource> implements ResourceHandler<T> {
    private final Supplier<? extends ResourceHandler<T>> delegate;
    private final int start;
    private final int end;

    public RangedResourceHandler(ResourceHandler<T> delegate, int start, int end) {
        this(() -> delegate, start, end);
    }

    public RangedResourceHandler(Supplier<? extends ResourceHandler<T>> delegate, int start, int end) {
        this.delegate = delegate;
        this.start = start;
        this.end = end;
    }

    /** Maps an index of this view to an index of the wrapped handler. */
    protected int convertIndex(int index) {
        return start + index;
    }

    @Override
    public int size() {
        return end - start;
    }

    @Override
    public T getResource(int index) {
        return delegate.get().getResource(convertIndex(index));
    }

    @Override
    public long getAmountAsLong(int index) {
        return delegate.get().getAmountAsLong(convertIndex(index));
    }

    @Override
    public long getCapacityAsLong(int index, T resource) {
        return delegate.get().getCapacityAsLong(convertIndex(index), resource);
    }

    @Override
    public boolean isValid(int index, T resource) {
        return delegate.get().isValid(convertIndex(index), resource);
    }

    @Override
    public int insert(int index, T resource, int amount, TransactionContext transaction) {
        return delegate.get().insert(convertIndex(index), resource, amount, transaction);
    }

    @Override
    public int extract(int index, T resource, int amount, TransactionContext transaction) {
        return delegate.get().extract(convertIndex(index), resource, amount, transaction);
    }
}
