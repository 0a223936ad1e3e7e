package fr.zaldatra.zymex.machine.io;

import java.util.Set;

import lombok.Getter;

import net.minecraft.network.chat.Component;

/**
 * Per-face I/O mode of a machine, each with a display colour and a
 * translation key for its name.
 */
public enum IOType {
    NONE            (0xFF404040, "io_type.zymex.none"),
    INPUT           (0xFF3080E0, "io_type.zymex.input"),
    OUTPUT          (0xFFE07030, "io_type.zymex.output"),
    /**
     * This colour's alpha is 0x99, not 0xFF like the others, so BOTH is drawn partly transparent.
     */
    BOTH            (0x999999D0, "io_type.zymex.both"),
    SECONDARY_INPUT (0xFF6028B0, "io_type.zymex.secondary_input"),
    UPGRADE         (0xFFD4AA00, "io_type.zymex.upgrade"),
    FILTER          (0xFF40C060, "io_type.zymex.filter");

    /**
     * ARGB colour shown for this mode.
     */
    @Getter private final int color;

    /**
     * Translation key for the display name (resolves via lang file).
     */
    @Getter private final String translationKey;

    IOType(int color, String translationKey) {
        this.color = color;
        this.translationKey = translationKey;
    }

    /**
     * The localised, human-readable name of this IO type.
     */
    public String getDisplayName() {
        return Component.translatable(translationKey).getString();
    }

    /**
     * values() copies the array on every call, so it is cached once for cycling.
     */
    private static final IOType[] VALUES = values();

    /** Cycle to next value (wrapping). */
    public IOType cycle() {
        // Wraps from the last constant to the first, so FILTER.cycle() gives NONE. Reordering or
        // adding constants changes this sequence.
        return VALUES[(ordinal() + 1) % VALUES.length];
    }

    /**
     * Cycle through only the modes in {@code supported}. Starts from the
     * position after {@code this} and returns the next value found in
     * {@code supported}, or {@code this} if none is found.
     */
    public IOType cycleAmong(Set<IOType> supported) {
        int start = ordinal();
        // The loop runs up to VALUES.length, so the last candidate is this value itself. If only
        // this mode is supported, it is returned.
        for (int i = 1; i <= VALUES.length; i++) {
            IOType candidate = VALUES[(start + i) % VALUES.length];
            // With the default supported set, BOTH skips SECONDARY_INPUT and moves on to UPGRADE.
            if (supported.contains(candidate)) return candidate;
        }
        return this; // no supported value found
    }
}
