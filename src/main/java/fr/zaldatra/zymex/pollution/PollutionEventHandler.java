/*
 * On each server level, once every 20 game ticks, reads the pollution level and efficiency of the
 * chunk each player stands in through PollutionManager. It sends both values to that player as one
 * packet. Client-side levels and the other ticks return at once.
 */
package fr.zaldatra.zymex.pollution;

import fr.zaldatra.zymex.network.PollutionSyncPacket;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class PollutionEventHandler {

    private static final int SYNC_INTERVAL = 20;

    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (level.getGameTime() % SYNC_INTERVAL != 0) return;

        for (ServerPlayer player : level.players()) {
            float levelPollution = PollutionManager.getLevel(level, player.blockPosition());
            float efficiency = PollutionManager.getEfficiency(level, player.blockPosition());
            PacketDistributor.sendToPlayer(player, new PollutionSyncPacket(levelPollution, efficiency));
        }
    }
}
