// Stand-in for NeoForge's IFluidHandler: the plain fluid interface, with a view over a ResourceHandler.
package net.neoforged.neoforge.fluids.capability;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

public interface IFluidHandler {
    enum FluidAction {
        EXECUTE, SIMULATE;

        public boolean execute() {
            return this == EXECUTE;
        }
    }

    /**
     * Only fill exists here; NeoForge's IFluidHandler also has tank queries and drain.
     */
    int fill(FluidStack resource, FluidAction action);

    static IFluidHandler of(ResourceHandler<FluidResource> handler) {
        return (resource, action) -> {
            if (resource.isEmpty()) return 0;
            try (Transaction tx = Transaction.openRoot()) {
                int filled = handler.insert(FluidResource.of(resource), resource.getAmount(), tx);
                if (action.execute()) tx.commit();
                return filled;
            }
        };
    }
}
