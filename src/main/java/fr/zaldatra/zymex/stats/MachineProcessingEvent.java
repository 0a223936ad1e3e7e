package fr.zaldatra.zymex.stats;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

/**
 * Custom event fired when a machine processes items.
 *
 * <p>This event is fired when a machine finishes processing an item,
 * allowing the stats system to track these events.
 */
public class MachineProcessingEvent extends Event {

    /**
     * As in FluidProductionEvent, nothing is null-checked. A null player makes the stats handler
     * throw when it reads the player's attachment.
     */
    private final ServerLevel level;
    private final BlockPos machinePos;
    /**
     * The machine identifier is used as the key in the player's per-machine totals. Two machines
     * that report the same identifier share one count.
     */
    private final Identifier machineId;
    private final ServerPlayer player;
    /**
     * The item count is not validated. Zero adds nothing, and a negative count lowers the stored
     * total.
     */
    private final int itemCount;

    /**
     * Creates a new MachineProcessingEvent.
     *
     * @param level The server level
     * @param machinePos The position of the machine
     * @param machineId The identifier of the machine type
     * @param player The player who owns the machine
     * @param itemCount The number of items processed
     */
    public MachineProcessingEvent(ServerLevel level, BlockPos machinePos, Identifier machineId,
                                  ServerPlayer player, int itemCount) {
        // All fields are final and assigned only in this constructor, so every listener reads the
        // same values.
        super();
        this.level = level;
        this.machinePos = machinePos;
        this.machineId = machineId;
        this.player = player;
        this.itemCount = itemCount;
    }

    /**
     * Returns the server level.
     *
     * @return The server level
     */
    public ServerLevel getLevel() {
        return level;
    }

    /**
     * Returns the position of the machine.
     *
     * @return The machine position
     */
    public BlockPos getMachinePos() {
        return machinePos;
    }

    /**
     * Returns the identifier of the machine type.
     *
     * @return The machine identifier
     */
    public Identifier getMachineId() {
        return machineId;
    }

    /**
     * Returns the player who owns the machine.
     *
     * @return The player
     */
    public ServerPlayer getPlayer() {
        return player;
    }

    /**
     * Returns the number of items processed.
     *
     * @return The item count
     */
    public int getItemCount() {
        return itemCount;
    }
}
