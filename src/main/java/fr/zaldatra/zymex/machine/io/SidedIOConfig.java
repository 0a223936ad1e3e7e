/*
 * Holds one IOType per block face and persists it as one string per face. The private constructor
 * leaves the map empty, so instances come from the two factories, which fill all six faces. get,
 * set and cycle then edit that map, and serialize and deserialize pair each face name with the
 * name of its constant.
 */
package fr.zaldatra.zymex.machine.io;

import java.util.EnumMap;

import lombok.NoArgsConstructor;

import net.minecraft.core.Direction;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.common.util.ValueIOSerializable;

/**
 * Per-face {@link IOType} configuration of a machine.
 *
 * <p>Default capabilities:
 * <ul>
 *   <li>{@link #defaultConfig()} — bottom OUTPUT, others INPUT.
 *   <li>{@link #generatorConfig()} — top INPUT, others OUTPUT.
 * </ul>
 */
@NoArgsConstructor(access = lombok.AccessLevel.PRIVATE)
public class SidedIOConfig implements ValueIOSerializable {

    private final EnumMap<Direction, IOType> config = new EnumMap<>(Direction.class);

    public static SidedIOConfig defaultConfig() {
        SidedIOConfig c = new SidedIOConfig();
        for (Direction d : Direction.values()) {
            c.config.put(d, d == Direction.DOWN ? IOType.OUTPUT : IOType.INPUT);
        }
        return c;
    }

    /** Top takes input, others output. */
    public static SidedIOConfig generatorConfig() {
        SidedIOConfig c = new SidedIOConfig();
        for (Direction d : Direction.values()) {
            c.config.put(d, d == Direction.UP ? IOType.INPUT : IOType.OUTPUT);
        }
        return c;
    }

    public IOType get(Direction face) {
        // A face with no entry reads as NONE.
        return config.getOrDefault(face, IOType.NONE);
    }

    public void set(Direction face, IOType type) {
        config.put(face, type);
    }

    /**
     * Uses the unfiltered IOType.cycle, so a face moves through all seven constants in declaration
     * order, with FILTER wrapping back to NONE.
     */
    public void cycle(Direction face) {
        set(face, get(face).cycle());
    }

    @Override
    public void serialize(ValueOutput output) {
        for (Direction dir : Direction.values()) {
            output.putString(dir.getName(), config.get(dir).name());
        }
    }

    @Override
    public void deserialize(ValueInput input) {
        for (Direction dir : Direction.values()) {
            // A face missing from the input keeps its current mode, and a stored name is turned
            // back into a constant with valueOf.
            input.getString(dir.getName())
                    .ifPresent(n -> config.put(dir, IOType.valueOf(n)));
        }
    }
}
