// Stand-in for NeoForge's Resource: an immutable kind of thing a ResourceHandler holds.
package net.neoforged.neoforge.transfer;

public interface Resource {
    boolean isEmpty();
}
