/*
 * Converts compacting recipes, a counted item ingredient turned into a single result stack, to and
 * from recipe JSON and the network buffer. MAP_CODEC reads data-pack files and fills in a count of
 * 1 and a processing time of 160 when those keys are missing. STREAM_CODEC always writes all four
 * values in the same order. Both decode into the CompactingRecipe constructor.
 */
package fr.zaldatra.zymex.machine.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class CompactingRecipeSerializer implements RecipeSerializer<CompactingRecipe> {

    /**
     * The JSON key "ingredient" maps to the recipe's getInput getter; group order must match the
     * constructor's parameters.
     */
    public static final MapCodec<CompactingRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Ingredient.CODEC.fieldOf("ingredient").forGetter(CompactingRecipe::getInput),
                    Codec.INT.optionalFieldOf("ingredient_count", 1).forGetter(CompactingRecipe::getInputCount),
                    ItemStack.CODEC.fieldOf("result").forGetter(CompactingRecipe::getOutput),
                    Codec.INT.optionalFieldOf("processing_time", 160).forGetter(CompactingRecipe::getProcessingTime)
            ).apply(instance, CompactingRecipe::new));

    /**
     * Ingredient, count, result and time are written in that order, and the decoder reads them
     * back in the same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CompactingRecipe> STREAM_CODEC =
            StreamCodec.composite(
                    Ingredient.CONTENTS_STREAM_CODEC, CompactingRecipe::getInput,
                    ByteBufCodecs.INT,                CompactingRecipe::getInputCount,
                    ItemStack.STREAM_CODEC,           CompactingRecipe::getOutput,
                    ByteBufCodecs.INT,                CompactingRecipe::getProcessingTime,
                    CompactingRecipe::new
            );

    /**
     * The recipe system reads the file codec from codec() and the sync codec from streamCodec().
     */
    @Override public MapCodec<CompactingRecipe>                       codec()        { return MAP_CODEC; }
    @Override public StreamCodec<RegistryFriendlyByteBuf, CompactingRecipe> streamCodec() { return STREAM_CODEC; }
}
