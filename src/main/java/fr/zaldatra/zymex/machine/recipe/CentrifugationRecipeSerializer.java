/*
 * Converts centrifugation recipes, one item ingredient producing a list of result stacks, to and
 * from recipe JSON and the network buffer. MAP_CODEC fills in defaults for omitted fields when
 * reading files. STREAM_CODEC always writes all four fields in a fixed order. Both build the
 * recipe through the same four-argument constructor.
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

public class CentrifugationRecipeSerializer implements RecipeSerializer<CentrifugationRecipe> {

    /**
     * "results" is required and read as a JSON array of stacks; ingredient_count defaults to 1 and
     * processing_time to 160. Field order follows the constructor's parameters.
     */
    public static final MapCodec<CentrifugationRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Ingredient.CODEC.fieldOf("ingredient").forGetter(CentrifugationRecipe::getIngredient),
                    Codec.INT.optionalFieldOf("ingredient_count", 1).forGetter(CentrifugationRecipe::getInputCount),
                    ItemStack.CODEC.listOf().fieldOf("results").forGetter(CentrifugationRecipe::getOutputs),
                    Codec.INT.optionalFieldOf("processing_time", 160).forGetter(CentrifugationRecipe::getProcessingTime)
            ).apply(instance, CentrifugationRecipe::new));

    /**
     * The list codec writes the element count before the stacks, so the decoder knows how many to
     * read. Field order must stay the same on both sides.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CentrifugationRecipe> STREAM_CODEC =
            StreamCodec.composite(
                    Ingredient.CONTENTS_STREAM_CODEC, CentrifugationRecipe::getIngredient,
                    ByteBufCodecs.INT,                CentrifugationRecipe::getInputCount,
                    ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list()), CentrifugationRecipe::getOutputs,
                    ByteBufCodecs.INT,                CentrifugationRecipe::getProcessingTime,
                    CentrifugationRecipe::new
            );

    /**
     * codec() serves data-pack loading and streamCodec() serves syncing, each returning its shared
     * static instance.
     */
    @Override public MapCodec<CentrifugationRecipe>                             codec()        { return MAP_CODEC; }
    @Override public StreamCodec<RegistryFriendlyByteBuf, CentrifugationRecipe> streamCodec() { return STREAM_CODEC; }
}
