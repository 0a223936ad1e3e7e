// Stand-in for NeoForge's SnapshotJournal: keeps a participant's state per open transaction so it can be undone.
package net.neoforged.neoforge.transfer.transaction;

import java.util.IdentityHashMap;
import java.util.Map;

public abstract class SnapshotJournal<T> {
    private final Map<Transaction, T> snapshots = new IdentityHashMap<>();

    protected abstract T createSnapshot();

    protected abstract void revertToSnapshot(T snapshot);

    /** Called once the outermost transaction that changed this participant commits. */
    protected void onRootCommit(T originalState) {
    }

    /** Records the current state for the given transaction before a change. */
    public void updateSnapshots(TransactionContext context) {
        Transaction transaction = (Transaction) context;
        if (!snapshots.containsKey(transaction)) {
            snapshots.put(transaction, createSnapshot());
            transaction.enlist(this);
        }
    }

    void abort(Transaction transaction) {
        revertToSnapshot(snapshots.remove(transaction));
    }

    void commit(Transaction transaction) {
        T snapshot = snapshots.remove(transaction);
        if (transaction.parent == null) {
            onRootCommit(snapshot);
        } else if (!snapshots.containsKey(transaction.parent)) {
            snapshots.put(transaction.parent, snapshot);
            transaction.parent.enlist(this);
        }
    }
}
