package fr.zaldatra.zymex.stats;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

/**
 * Custom event fired when a machine produces fluid.
 *
 * <p>This event is fired when a machine with fluid output produces fluid,
 * allowing the stats system to track fluid production.
 */
public class FluidProductionEvent extends Event {

    /**
     * None of the fields are checked for null. The handler calls getPlayer() on every event, so
     * firing this event without a player makes that handler throw.
     */
    private final ServerLevel level;
    private final BlockPos machinePos;
    private final Identifier fluidId;
    private final ServerPlayer player;
    /**
     * The amount is an int in millibuckets with no range check. It is added unchanged to a long
     * total, so a negative value lowers the player's recorded production instead of being
     * rejected.
     */
    private final int amountMb;

    /**
     * Creates a new FluidProductionEvent.
     *
     * @param level The server level
     * @param machinePos The position of the machine
     * @param fluidId The identifier of the fluid produced
     * @param player The player who owns the machine
     * @param amountMb The amount of fluid produced in millibuckets
     */
    public FluidProductionEvent(ServerLevel level, BlockPos machinePos, Identifier fluidId,
                                ServerPlayer player, int amountMb) {
        // Every field is final and set only here, so the event cannot be changed after it is
        // fired. Every listener therefore sees the same values.
        super();
        this.level = level;
        this.machinePos = machinePos;
        this.fluidId = fluidId;
        this.player = player;
        this.amountMb = amountMb;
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
     * Returns the fluid identifier produced.
     *
     * @return The fluid identifier
     */
    public Identifier getFluidId() {
        return fluidId;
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
     * Returns the amount of fluid produced in millibuckets.
     *
     * @return The amount in millibuckets
     */
    public int getAmountMb() {
        return amountMb;
    }
}
