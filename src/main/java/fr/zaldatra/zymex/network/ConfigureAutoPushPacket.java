/*
 * Client-to-server payload that turns auto-push on or off for the machine at a block position. The
 * stream codec writes the position and then the flag, and read takes them back in the same order,
 * which both sides must keep. On receipt, handle acts only for a server player within eight blocks
 * of the block centre (a squared distance of 64), and only if the block entity there is an
 * AbstractMachineBlockEntity; every other case is ignored.
 */
package fr.zaldatra.zymex.network;

import fr.zaldatra.zymex.machine.AbstractMachineBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ConfigureAutoPushPacket(BlockPos pos, boolean autoPush) implements CustomPacketPayload {

    public static final Type<ConfigureAutoPushPacket> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("zymex", "configure_auto_push"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ConfigureAutoPushPacket> STREAM_CODEC =
            StreamCodec.ofMember(ConfigureAutoPushPacket::write, ConfigureAutoPushPacket::read);

    private static ConfigureAutoPushPacket read(RegistryFriendlyByteBuf buf) {
        BlockPos pos      = buf.readBlockPos();
        boolean  autoPush = buf.readBoolean();
        return new ConfigureAutoPushPacket(pos, autoPush);
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeBoolean(autoPush);
    }

    @Override
    public Type<ConfigureAutoPushPacket> type() {
        return TYPE;
    }

    public static void handle(ConfigureAutoPushPacket packet, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player) {
            // Compares squared distance to the block centre, adding 0.5 to each coordinate, so no
            // square root is needed; a player 9 blocks away gives 81, which is rejected.
            if (player.distanceToSqr(packet.pos.getX() + 0.5, packet.pos.getY() + 0.5, packet.pos.getZ() + 0.5) > 64) {
                return;
            }
            if (player.level().getBlockEntity(packet.pos) instanceof AbstractMachineBlockEntity<?> machine) {
                machine.setAutoPush(packet.autoPush);
            }
        }
    }
}
