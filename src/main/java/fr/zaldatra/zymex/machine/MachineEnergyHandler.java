/*
 * Wraps a NeoForge SimpleEnergyHandler whose constructor is private, so a handler is made only
 * through the two factories. Each factory sets one transfer direction to zero, so a handler either
 * receives from cables or supplies them, never both. Machine code changes the stored amount
 * directly and clamps it to the range from zero to capacity. The IEnergyStorage methods let
 * classic FE callers use the transactional insert and extract.
 */
package fr.zaldatra.zymex.machine;

import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.transfer.energy.SimpleEnergyHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;

/**
 * SimpleEnergyHandler avec support récepteur-only ou générateur-only,
 * et implémentation IEnergyStorage pour l'API FE classique.
 */
public class MachineEnergyHandler extends SimpleEnergyHandler implements IEnergyStorage {

    /** Machine consommatrice uniquement : reçoit de l'énergie depuis les câbles. */
    public static MachineEnergyHandler consumer(int capacity, int maxReceive) {
        // A maxExtract of 0 makes canExtract() false, so FE neighbours can only push energy in.
        return new MachineEnergyHandler(capacity, maxReceive, 0);
    }

    /** Machine génératrice uniquement : fournit de l'énergie aux câbles. */
    public static MachineEnergyHandler generator(int capacity, int maxExtract) {
        // A maxInsert of 0 makes canReceive() false, so this handler only gives energy out.
        return new MachineEnergyHandler(capacity, 0, maxExtract);
    }

    private MachineEnergyHandler(int capacity, int maxInsert, int maxExtract) {
        super(capacity, maxInsert, maxExtract);
    }

    // ── API interne ──────────────────────────────────────────────────────────

    public void consumeEnergy(int amount) {
        // Writes the field directly, so maxExtract does not apply, and the result stops at zero:
        // with 50 stored, consumeEnergy(80) leaves 0.
        this.energy = Math.max(this.energy - amount, 0);
    }

    public void addEnergy(int amount) {
        // Also skips the maxInsert limit and caps at capacity: 9 900 stored in a 10 000 buffer
        // plus 500 gives 10 000.
        this.energy = Math.min(this.energy + amount, this.capacity);
    }

    public void setEnergy(int value) {
        // Clamps into the range 0 to capacity, so setEnergy(-5) stores 0 and setEnergy(12 000)
        // with a capacity of 10 000 stores 10 000.
        this.energy = Math.max(0, Math.min(value, this.capacity));
    }

    // ── IEnergyStorage — API FE non-transactionnelle ─────────────────────────

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        // Each call opens its own root transaction, and insert changes the amount only inside it.
        // When simulating, the transaction closes without commit, so the change is rolled back but
        // the would-be amount is still returned.
        try (Transaction tx = Transaction.openRoot()) {
            int inserted = this.insert(toReceive, tx);
            if (!simulate) tx.commit();
            return inserted;
        }
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        try (Transaction tx = Transaction.openRoot()) {
            // This is the same simulate-by-not-committing pattern as receiveEnergy, and extract is
            // bounded by maxExtract.
            int extracted = this.extract(toExtract, tx);
            if (!simulate) tx.commit();
            return extracted;
        }
    }

    @Override
    public int getEnergyStored() {
        return this.getAmountAsInt();
    }

    @Override
    public int getMaxEnergyStored() {
        return this.getCapacityAsInt();
    }

    @Override
    public boolean canExtract() {
        // This derives from the rate fixed at creation: it is true for generator(), false for
        // consumer().
        return this.maxExtract > 0;
    }

    @Override
    public boolean canReceive() {
        return this.maxInsert > 0;
    }
}
