/*
 * Client-to-server payload that sets the fluid tank mode of the block entity at a position. The
 * position is written first and the mode after it, and read takes them in the same order. handle
 * applies the mode only for a server player no more than eight blocks from the block centre, and
 * only when the block entity there is a BioMaceratorBlockEntity. Anything else is dropped with no
 * reply.
 */
package fr.zaldatra.zymex.network;

import fr.zaldatra.zymex.machine.BioMaceratorBlockEntity;
import fr.zaldatra.zymex.machine.FluidTankMode;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ConfigureFluidModePacket(BlockPos pos, FluidTankMode mode) implements CustomPacketPayload {

    public static final Type<ConfigureFluidModePacket> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("zymex", "configure_fluid_mode"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ConfigureFluidModePacket> STREAM_CODEC =
            StreamCodec.ofMember(ConfigureFluidModePacket::write, ConfigureFluidModePacket::read);

    private static ConfigureFluidModePacket read(RegistryFriendlyByteBuf buf) {
        BlockPos pos = buf.readBlockPos();
        // The mode is sent as its enum ordinal, so client and server need the same order of
        // FluidTankMode constants.
        FluidTankMode mode = buf.readEnum(FluidTankMode.class);
        return new ConfigureFluidModePacket(pos, mode);
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeEnum(mode);
    }

    @Override
    public Type<ConfigureFluidModePacket> type() {
        return TYPE;
    }

    public static void handle(ConfigureFluidModePacket packet, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player) {
            if (player.distanceToSqr(packet.pos.getX() + 0.5, packet.pos.getY() + 0.5, packet.pos.getZ() + 0.5) > 64) {
                return;
            }
            if (player.level().getBlockEntity(packet.pos) instanceof BioMaceratorBlockEntity macerator) {
                macerator.setFluidTankMode(packet.mode);
            }
        }
    }
}
