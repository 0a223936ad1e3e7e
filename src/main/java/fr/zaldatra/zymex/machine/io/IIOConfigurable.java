package fr.zaldatra.zymex.machine.io;

import java.util.Set;

import net.minecraft.core.Direction;

/**
 * Implemented by any tile entity whose six block faces each carry an
 * {@link IOType}, so shared code can query and change the per-face config
 * without knowing the concrete type.
 */
public interface IIOConfigurable {

    /**
     * Returns the live per-face config of this machine.
     */
    SidedIOConfig getIOConfig();

    /**
     * Sets the IO type of a single face.
     */
    void setIOType(Direction face, IOType type);

    /** IO types this machine supports. The default set leaves out SECONDARY_INPUT. */
    default Set<IOType> getSupportedIOTypes() {
        return Set.of(IOType.NONE, IOType.INPUT, IOType.OUTPUT, IOType.BOTH,
                IOType.UPGRADE, IOType.FILTER);
    }
}
