// Stand-in for NeoForge's ClientPacketDistributor: sends a payload from the client to the server's player.
package net.neoforged.neoforge.client.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        // Goes straight to the overworld's first player, with no connection in between; with no
        // player this throws.
        PayloadRegistrar.deliver(payload, true, ServerLifecycleHooks.getCurrentServer().overworld().players().get(0));
    }
}
