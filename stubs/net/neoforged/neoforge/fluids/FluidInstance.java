// Stand-in for NeoForge's FluidInstance: the codecs of a fluid reference, by registry id.
package net.neoforged.neoforge.fluids;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;

public final class FluidInstance {
    public static final Codec<Holder<Fluid>> FLUID_HOLDER_CODEC = Identifier.CODEC
            .validate(id -> BuiltInRegistries.FLUID.containsKey(id) ? null : "Unknown fluid " + id)
            .xmap(id -> BuiltInRegistries.FLUID.getValue(id).builtInRegistryHolder(), holder -> BuiltInRegistries.FLUID.getKey(holder.value()));

    public static final StreamCodec<RegistryFriendlyByteBuf, Holder<Fluid>> FLUID_HOLDER_STREAM_CODEC = StreamCodec.of(
            (buf, holder) -> buf.writeVarInt(BuiltInRegistries.FLUID.getId(holder.value())),
            buf -> BuiltInRegistries.FLUID.byId(buf.readVarInt()).builtInRegistryHolder());

    private FluidInstance() {
    }
}
