/*
 * Client-to-server payload that sets the input/output type for one face of a configurable block.
 * It carries the position, the face and the IO type, encoded in that order and decoded in the same
 * order. handle changes nothing unless the sender is a server player within eight blocks of the
 * block centre and the block entity there implements IIOConfigurable. In that case only the named
 * face is updated.
 */
package fr.zaldatra.zymex.network;

import fr.zaldatra.zymex.machine.io.IIOConfigurable;
import fr.zaldatra.zymex.machine.io.IOType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ConfigureIOPacket(BlockPos pos, Direction face, IOType ioType) implements CustomPacketPayload {

    public static final Type<ConfigureIOPacket> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("zymex", "configure_io"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ConfigureIOPacket> STREAM_CODEC =
            StreamCodec.ofMember(ConfigureIOPacket::write, ConfigureIOPacket::read);

    private static ConfigureIOPacket read(RegistryFriendlyByteBuf buf) {
        BlockPos pos = buf.readBlockPos();
        // Both enums are sent as ordinals, so client and server need the same constant order in
        // Direction and IOType.
        Direction face = buf.readEnum(Direction.class);
        IOType ioType = buf.readEnum(IOType.class);
        return new ConfigureIOPacket(pos, face, ioType);
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeEnum(face);
        buf.writeEnum(ioType);
    }

    @Override
    public Type<ConfigureIOPacket> type() {
        return TYPE;
    }

    public static void handle(ConfigureIOPacket packet, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player) {
            if (player.distanceToSqr(packet.pos.getX() + 0.5, packet.pos.getY() + 0.5, packet.pos.getZ() + 0.5) > 64) {
                return;
            }
            if (player.level().getBlockEntity(packet.pos) instanceof IIOConfigurable configurable) {
                // Applies to any block entity that implements the interface, not to one machine
                // class only.
                configurable.setIOType(packet.face, packet.ioType);
            }
        }
    }
}
