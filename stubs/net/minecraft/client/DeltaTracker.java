// Stand-in for the game's DeltaTracker: the frame's time step, handed to GUI layers (none of them reads it here).
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {
    };
}
