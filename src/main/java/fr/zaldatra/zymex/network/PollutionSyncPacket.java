/*
 * Server-to-client payload carrying a pollution level and an efficiency value as two floats. The
 * codec writes the level first and the efficiency second. read depends on that order because it
 * passes the two reads straight to the constructor, and Java evaluates arguments left to right.
 * handle passes both values to ClientPollutionData.update with no player or range check.
 */
package fr.zaldatra.zymex.network;

import fr.zaldatra.zymex.pollution.ClientPollutionData;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Paquet S2C pour synchroniser le niveau de pollution et l'efficacité côté client.
 */
public record PollutionSyncPacket(float level, float efficiency) implements CustomPacketPayload {

    public static final Type<PollutionSyncPacket> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("zymex", "pollution_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PollutionSyncPacket> STREAM_CODEC =
            StreamCodec.ofMember(PollutionSyncPacket::write, PollutionSyncPacket::read);

    private static PollutionSyncPacket read(RegistryFriendlyByteBuf buf) {
        return new PollutionSyncPacket(buf.readFloat(), buf.readFloat());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeFloat(level);
        buf.writeFloat(efficiency);
    }

    @Override
    public Type<PollutionSyncPacket> type() {
        return TYPE;
    }

    public static void handle(PollutionSyncPacket packet, IPayloadContext context) {
        ClientPollutionData.update(packet.level, packet.efficiency);
    }
}
