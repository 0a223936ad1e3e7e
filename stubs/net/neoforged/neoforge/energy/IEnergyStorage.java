// Stand-in for NeoForge's IEnergyStorage: the plain FE interface, with a view over an EnergyHandler.
package net.neoforged.neoforge.energy;

import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;

public interface IEnergyStorage {
    int receiveEnergy(int toReceive, boolean simulate);

    int extractEnergy(int toExtract, boolean simulate);

    int getEnergyStored();

    int getMaxEnergyStored();

    boolean canExtract();

    boolean canReceive();

    static IEnergyStorage of(EnergyHandler handler) {
        if (handler instanceof IEnergyStorage storage) return storage;
        return new IEnergyStorage() {
            @Override
            public int receiveEnergy(int toReceive, boolean simulate) {
                try (Transaction tx = Transaction.openRoot()) {
                    int inserted = handler.insert(toReceive, tx);
                    if (!simulate) tx.commit();
                    return inserted;
                }
            }

            @Override
            public int extractEnergy(int toExtract, boolean simulate) {
                try (Transaction tx = Transaction.openRoot()) {
                    int extracted = handler.extract(toExtract, tx);
                    if (!simulate) tx.commit();
                    return extracted;
                }
            }

            @Override
            public int getEnergyStored() {
                return handler.getAmountAsInt();
            }

            @Override
            public int getMaxEnergyStored() {
                return handler.getCapacityAsInt();
            }

            @Override
            public boolean canExtract() {
                return true;
            }

            @Override
            public boolean canReceive() {
                return true;
            }
        };
    }
}
