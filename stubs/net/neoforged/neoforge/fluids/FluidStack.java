// Stand-in for NeoForge's FluidStack: a fluid, an amount in mB and components; saved as JSON and sent as bytes.
package net.neoforged.neoforge.fluids;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import java.util.Objects;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);

    /**
     * NeoForge's CODEC fails on an empty fluid or a non-positive amount; this stub writes and
     * reads empty stacks too, as amount 0 with the empty fluid's id.
     */
    public static final Codec<FluidStack> CODEC = Codec.of(FluidStack::toJson, FluidStack::fromJson);

    /**
     * NeoForge's STREAM_CODEC rejects empty stacks; this stub acts like its OPTIONAL_STREAM_CODEC,
     * writing only an amount of 0 for an empty stack and decoding any non-positive amount as
     * EMPTY.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidStack> STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                buf.writeVarInt(stack.getAmount());
                if (stack.isEmpty()) return;
                buf.writeVarInt(BuiltInRegistries.FLUID.getId(stack.fluid));
                stack.components.write(buf);
            },
            buf -> {
                int amount = buf.readVarInt();
                if (amount <= 0) return EMPTY;
                return new FluidStack(BuiltInRegistries.FLUID.byId(buf.readVarInt()).builtInRegistryHolder(), amount, DataComponentPatch.read(buf));
            });

    private final Fluid fluid;
    private int amount;
    private final DataComponentPatch components;

    public FluidStack(Fluid fluid, int amount) {
        this(fluid.builtInRegistryHolder(), amount, DataComponentPatch.EMPTY);
    }

    public FluidStack(Holder<Fluid> fluid, int amount) {
        this(fluid, amount, DataComponentPatch.EMPTY);
    }

    public FluidStack(Holder<Fluid> fluid, int amount, DataComponentPatch components) {
        this.fluid = fluid.value();
        this.amount = amount;
        this.components = components;
    }

    public boolean isEmpty() {
        return fluid == Fluids.EMPTY || amount <= 0;
    }

    public Fluid getFluid() {
        return isEmpty() ? Fluids.EMPTY : fluid;
    }

    public Holder<Fluid> typeHolder() {
        return getFluid().builtInRegistryHolder();
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public DataComponentPatch getComponentsPatch() {
        return components;
    }

    public boolean is(Fluid other) {
        return getFluid() == other;
    }

    public boolean is(Holder<Fluid> other) {
        return getFluid() == other.value();
    }

    public FluidStack copy() {
        return copyWithAmount(amount);
    }

    public FluidStack copyWithAmount(int newAmount) {
        return isEmpty() ? EMPTY : new FluidStack(fluid.builtInRegistryHolder(), newAmount, components);
    }

    public Component getHoverName() {
        return Component.translatable(getFluid().getFluidType().getDescriptionId());
    }

    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) {
        return a.getFluid() == b.getFluid() && Objects.equals(a.components, b.components);
    }

    private static JsonElement toJson(FluidStack stack) {
        JsonObject json = new JsonObject();
        json.addProperty("id", BuiltInRegistries.FLUID.getKey(stack.getFluid()).toString());
        json.addProperty("amount", stack.getAmount());
        if (!stack.components.isEmpty()) json.add("components", stack.components.toJson());
        return json;
    }

    private static FluidStack fromJson(JsonElement element) {
        JsonObject json = element.getAsJsonObject();
        Identifier id = Identifier.parse(json.get("id").getAsString());
        Fluid fluid = BuiltInRegistries.FLUID.getValue(id);
        if (fluid == null) throw new JsonParseException("Unknown fluid " + id);
        DataComponentPatch components = json.has("components") ? DataComponentPatch.fromJson(json.getAsJsonObject("components")) : DataComponentPatch.EMPTY;
        return new FluidStack(fluid.builtInRegistryHolder(), json.get("amount").getAsInt(), components);
    }

    @Override
    public String toString() {
        return getAmount() + " mB " + getFluid();
    }
}
