// Stand-in for NeoForge's SnapshotJournal: keeps a participant's state per open transaction so it can be undone.
package net.neoforged.neoforge.transfer.transaction;

import java.util.IdentityHashMap;
import java.util.Map;

public abstract class SnapshotJournal<T> {
    private final Map<Transaction, T> snapshots = new IdentityHashMap<>();

    protected abstract T createSnapshot();

    protected abstract void revertToSnapshot(T snapshot);

    /** Records the current state for the given transaction before a change. */
    public void updateSnapshots(TransactionContext context) {
        Transaction transaction = (Transaction) context;
        if (!snapshots.containsKey(transaction)) {
            snapshots.put(transaction, createSnapshot());
            transaction.enlist(this);
        }
    }

    /** A committed transaction keeps the changes; any other end restores the recorded state. */
    void close(Transaction transaction, boolean committed) {
        T snapshot = snapshots.remove(transaction);
        // No root-commit callback here, unlike NeoForge's onRootCommit.
        if (!committed) revertToSnapshot(snapshot);
    }
}
