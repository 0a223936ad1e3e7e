/*
 * Holds one FluidStack up to a fixed capacity, gated by a validator, and exposes it through two
 * paths that share the same field. fill and drain take a FluidAction to either simulate or
 * execute, while insert and extract act inside transactions. Before changing the stack, insert and
 * extract register with the journal, which keeps a copy of the stack so an aborted transaction
 * puts the old one back. setFluid goes around both the capacity and the validator.
 */
package fr.zaldatra.zymex.machine;

import java.util.function.Predicate;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * A single fluid tank of a machine. The machine fills and drains it directly; pipes reach it
 * through the transfer API, as the fluid capability or a ranged view of it.
 */
public class MachineFluidTank implements ResourceHandler<FluidResource> {

    private final int capacity;
    private final Predicate<FluidStack> validator;
    /**
     * FluidStack.EMPTY marks an empty tank; every method here replaces the stack rather than
     * changing it in place.
     */
    private FluidStack fluid = FluidStack.EMPTY;

    private final SnapshotJournal<FluidStack> journal = new SnapshotJournal<>() {
        @Override
        protected FluidStack createSnapshot() {
            // A copy, so changes made through the stack getFluid hands out cannot alter the saved
            // snapshot.
            return fluid.copy();
        }

        @Override
        protected void revertToSnapshot(FluidStack snapshot) {
            fluid = snapshot;
        }
    };

    public MachineFluidTank(int capacity) {
        this(capacity, fs -> true);
    }

    public MachineFluidTank(int capacity, Predicate<FluidStack> validator) {
        this.capacity = capacity;
        this.validator = validator;
    }

    public FluidStack getFluid() {
        return fluid;
    }

    public void setFluid(FluidStack fluid) {
        this.fluid = fluid;
    }

    public int getFluidAmount() {
        return fluid.getAmount();
    }

    public int getCapacity() {
        return capacity;
    }

    public boolean isEmpty() {
        return fluid.isEmpty();
    }

    /**
     * Adds as much of the offered fluid as fits; a different fluid than the one held, or one the
     * validator refuses, adds nothing. Returns the amount taken.
     */
    public int fill(FluidStack resource, IFluidHandler.FluidAction action) {
        if (resource.isEmpty() || !validator.test(resource)) return 0;
        if (!fluid.isEmpty() && !FluidStack.isSameFluidSameComponents(fluid, resource)) return 0;
        // Offering 300 to a tank of capacity 1000 holding 800 takes 200; the new stack is built
        // from the resource, so an empty tank takes on the offered fluid's components.
        int filled = Math.min(resource.getAmount(), capacity - fluid.getAmount());
        if (filled > 0 && action.execute()) {
            fluid = resource.copyWithAmount(fluid.getAmount() + filled);
        }
        return filled;
    }

    /** Removes up to maxDrain of the held fluid and returns what came out. */
    public FluidStack drain(int maxDrain, IFluidHandler.FluidAction action) {
        int drained = Math.min(maxDrain, fluid.getAmount());
        if (drained <= 0) return FluidStack.EMPTY;
        FluidStack result = fluid.copyWithAmount(drained);
        if (action.execute()) {
            // Draining exactly what is held resets to EMPTY instead of keeping a zero-amount
            // stack.
            fluid = fluid.getAmount() == drained ? FluidStack.EMPTY : fluid.copyWithAmount(fluid.getAmount() - drained);
        }
        return result;
    }

    // ── Transfer API: one index ─────────────────────────────────────────

    @Override
    public int size() {
        return 1;
    }

    @Override
    public FluidResource getResource(int index) {
        // The index is ignored because size is 1.
        return FluidResource.of(fluid);
    }

    @Override
    public long getAmountAsLong(int index) {
        return fluid.getAmount();
    }

    @Override
    public long getCapacityAsLong(int index, FluidResource resource) {
        return capacity;
    }

    @Override
    public boolean isValid(int index, FluidResource resource) {
        // The validator sees a 1 mB stack of the resource, so it can judge only the fluid and its
        // components, not an amount.
        return validator.test(resource.toStack(1));
    }

    @Override
    public int insert(int index, FluidResource resource, int amount, TransactionContext transaction) {
        if (amount <= 0 || resource.isEmpty() || !isValid(index, resource)) return 0;
        // A resource that does not match the held fluid inserts nothing, so the tank never mixes
        // two fluids.
        if (!fluid.isEmpty() && !resource.matches(fluid)) return 0;
        int inserted = Math.min(amount, capacity - fluid.getAmount());
        if (inserted <= 0) return 0;
        // The snapshot is recorded only once a change is certain, so a rejected insert leaves the
        // journal alone.
        journal.updateSnapshots(transaction);
        fluid = resource.toStack(fluid.getAmount() + inserted);
        return inserted;
    }

    @Override
    public int extract(int index, FluidResource resource, int amount, TransactionContext transaction) {
        // Asking for 800 from a tank holding 500 returns 500 and leaves it EMPTY.
        if (amount <= 0 || fluid.isEmpty() || !resource.matches(fluid)) return 0;
        int extracted = Math.min(amount, fluid.getAmount());
        journal.updateSnapshots(transaction);
        fluid = fluid.getAmount() == extracted ? FluidStack.EMPTY : fluid.copyWithAmount(fluid.getAmount() - extracted);
        return extracted;
    }
}
