// Stand-in for NeoForge's PacketDistributor: sends a payload from the server to a player's client.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Ignores player and delivers in-process to the local client player, unlike NeoForge's
        // network send.
        PayloadRegistrar.deliver(payload, false, Minecraft.getInstance().player);
    }
}
