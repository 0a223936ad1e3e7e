/*
 * Converts decantation recipes, a fluid input producing one result stack, to and from recipe JSON
 * and the network buffer. Both codecs delegate the fluid part to FluidRef's own codecs. The file
 * codec defaults the processing time to 200, while the stream codec always writes it.
 */
package fr.zaldatra.zymex.machine.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;

/**
 * Reads decantation recipes, which take a fluid instead of an item ingredient; the fluid amount
 * comes from the fluid reference itself.
 */
public class DecantationRecipeSerializer implements RecipeSerializer<DecantationRecipe> {

    /**
     * "fluid_input" and "result" are required and "processing_time" defaults to 200. There is no
     * count field, unlike the item-ingredient serializers.
     */
    public static final MapCodec<DecantationRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    FluidRef.CODEC.fieldOf("fluid_input").forGetter(DecantationRecipe::getFluidInputRef),
                    ItemStack.CODEC.fieldOf("result").forGetter(DecantationRecipe::getOutput),
                    Codec.INT.optionalFieldOf("processing_time", 200).forGetter(DecantationRecipe::getProcessingTime)
            ).apply(instance, DecantationRecipe::new)
    );

    /**
     * The fluid reference, the result stack and the time are written in that fixed order, using
     * FluidRef.STREAM_CODEC for the fluid.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DecantationRecipe> STREAM_CODEC =
            StreamCodec.composite(
                    FluidRef.STREAM_CODEC,   DecantationRecipe::getFluidInputRef,
                    ItemStack.STREAM_CODEC,  DecantationRecipe::getOutput,
                    ByteBufCodecs.INT,       DecantationRecipe::getProcessingTime,
                    DecantationRecipe::new
            );

    /**
     * codec() and streamCodec() return the shared static codecs.
     */
    @Override public MapCodec<DecantationRecipe>                        codec()        { return MAP_CODEC; }
    @Override public StreamCodec<RegistryFriendlyByteBuf, DecantationRecipe> streamCodec() { return STREAM_CODEC; }
}
