/*
 * Pairs a fluid registry holder with an amount and serves as both a fluid requirement and a fluid
 * result in recipes. It converts to a FluidStack and checks a tank for at least that amount of the
 * same fluid.
 */
package fr.zaldatra.zymex.machine.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidInstance;
import net.neoforged.neoforge.fluids.FluidStack;

public record FluidRef(Holder<Fluid> fluid, int amount) {

    /**
     * The JSON keys are id and amount. POSITIVE_INT rejects 0 and negative amounts when decoding,
     * so such a recipe fails to load.
     */
    public static final Codec<FluidRef> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            FluidInstance.FLUID_HOLDER_CODEC.fieldOf("id").forGetter(FluidRef::fluid),
            ExtraCodecs.POSITIVE_INT.fieldOf("amount").forGetter(FluidRef::amount)
    ).apply(instance, FluidRef::new));

    /**
     * The amount is written as a VarInt, so small amounts take fewer bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidRef> STREAM_CODEC = StreamCodec.composite(
            FluidInstance.FLUID_HOLDER_STREAM_CODEC,
            FluidRef::fluid,
            ByteBufCodecs.VAR_INT,
            FluidRef::amount,
            FluidRef::new
    );

    /**
     * Takes a bare Fluid and wraps it in its built-in registry holder.
     */
    public FluidRef(Fluid fluid, int amount) {
        this(fluid.builtInRegistryHolder(), amount);
    }

    public FluidStack toFluidStack() {
        return new FluidStack(fluid(), amount());
    }

    /**
     * A tank passes when it holds the same fluid and its amount is at least the one required. For
     * example, a requirement of 250 passes a tank of 1000 and fails one of 200.
     */
    public boolean matches(FluidStack tankFluid) {
        return tankFluid.is(fluid()) && tankFluid.getAmount() >= amount();
    }
}
