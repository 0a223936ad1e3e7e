// Stand-in for NeoForge's Transaction: changes made inside are kept on commit and undone on close without commit.
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements TransactionContext, AutoCloseable {
    private static Transaction innermost;

    final Transaction parent;
    private final List<SnapshotJournal<?>> journals = new ArrayList<>();
    private boolean open = true;
    private boolean committed;

    private Transaction(Transaction parent) {
        this.parent = parent;
    }

    public static Transaction openRoot() {
        if (innermost != null) throw new IllegalStateException("A transaction is already open");
        return innermost = new Transaction(null);
    }

    public static Transaction open(TransactionContext parent) {
        if (parent != innermost) throw new IllegalStateException("Nested transactions must open inside the innermost one");
        return innermost = new Transaction((Transaction) parent);
    }

    void enlist(SnapshotJournal<?> journal) {
        journals.add(journal);
    }

    public void commit() {
        committed = true;
        close();
    }

    @Override
    public void close() {
        if (!open) return;
        open = false;
        innermost = parent;
        for (int i = journals.size() - 1; i >= 0; i--) {
            if (committed) journals.get(i).commit(this);
            else journals.get(i).abort(this);
        }
    }
}
