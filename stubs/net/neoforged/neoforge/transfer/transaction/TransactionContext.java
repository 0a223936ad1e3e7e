// Stand-in for NeoForge's TransactionContext: the open transaction a transfer runs in.
package net.neoforged.neoforge.transfer.transaction;

public interface TransactionContext {
}
