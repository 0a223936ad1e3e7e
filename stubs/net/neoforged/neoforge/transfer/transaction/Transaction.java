// Stand-in for NeoForge's Transaction: changes made inside are kept on commit and undone on close without commit.
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements TransactionContext, AutoCloseable {
    /**
     * A single static field shared by all threads, unlike NeoForge, which tracks transactions per
     * thread.
     */
    private static Transaction open;

    private final List<SnapshotJournal<?>> journals = new ArrayList<>();
    private boolean committed;

    private Transaction() {
    }

    public static Transaction openRoot() {
        if (open != null) throw new IllegalStateException("A transaction is already open");
        return open = new Transaction();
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
        if (open != this) return;
        open = null;
        for (int i = journals.size() - 1; i >= 0; i--) journals.get(i).close(this, committed);
    }
}
