// Stand-in for NeoForge's ResourceHandler: indexed storage of items or fluids, changed inside transactions.
package net.neoforged.neoforge.transfer;

import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public interface ResourceHandler<T extends Resource> {
    int size();

    T getResource(int index);

    long getAmountAsLong(int index);

    long getCapacityAsLong(int index, T resource);

    boolean isValid(int index, T resource);

    int insert(int index, T resource, int amount, TransactionContext transaction);

    int extract(int index, T resource, int amount, TransactionContext transaction);

    /** Inserts into the whole handler: first onto indices holding the resource, then into empty ones. */
    default int insert(T resource, int amount, TransactionContext transaction) {
        int inserted = 0;
        for (int pass = 0; pass < 2 && inserted < amount; pass++) {
            for (int i = 0; i < size() && inserted < amount; i++) {
                boolean holdsIt = resource.equals(getResource(i));
                if ((pass == 0) == holdsIt && (holdsIt || getResource(i).isEmpty())) {
                    inserted += insert(i, resource, amount - inserted, transaction);
                }
            }
        }
        return inserted;
    }

    default int extract(T resource, int amount, TransactionContext transaction) {
        int extracted = 0;
        for (int i = 0; i < size() && extracted < amount; i++) {
            if (resource.equals(getResource(i))) extracted += extract(i, resource, amount - extracted, transaction);
        }
        return extracted;
    }
}
