package fr.zaldatra.zymex.machine;

/**
 * What the Bio Macerator does with its slurry tank: stop when it is full, void what does not fit,
 * or void everything. Sent and saved by ordinal, so the order of the constants is fixed.
 */
public enum FluidTankMode {
    STOP_WHEN_FULL,
    DUMP_EXCESS,
    DUMP_EVERYTHING;

    /** The mode with this ordinal; an unknown ordinal falls back to STOP_WHEN_FULL. */
    public static FluidTankMode fromOrdinal(int ordinal) {
        FluidTankMode[] modes = values();
        // Negative or too-large ordinals, from a packet or from saved data, fall back instead of
        // throwing.
        return ordinal >= 0 && ordinal < modes.length ? modes[ordinal] : STOP_WHEN_FULL;
    }

    /** The next mode, wrapping back to the first after the last. */
    public FluidTankMode cycle() {
        // For example, DUMP_EVERYTHING (2) wraps to STOP_WHEN_FULL (0).
        return values()[(ordinal() + 1) % values().length];
    }
}
