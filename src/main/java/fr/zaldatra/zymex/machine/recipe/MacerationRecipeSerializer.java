/*
 * Converts maceration recipes to and from recipe JSON and the network buffer. MAP_CODEC decodes
 * two item ingredients with their counts, a fluid result and a processing time, and fills in
 * defaults for the counts and time. STREAM_CODEC writes the same six values in the same order and
 * has no defaults. Both decode through the MacerationRecipe constructor.
 */
package fr.zaldatra.zymex.machine.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

/**
 * Reads maceration recipes: an item ingredient plus an enzyme item, each with its own count,
 * producing a fluid.
 */
public class MacerationRecipeSerializer implements RecipeSerializer<MacerationRecipe> {
    /**
     * "enzyme" is required here, unlike the optional secondary ingredient in bio smelting; both
     * counts default to 1 and processing_time to 120. Group order must match the constructor's
     * parameters.
     */
    public static final MapCodec<MacerationRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Ingredient.CODEC.fieldOf("ingredient").forGetter(MacerationRecipe::getIngredient),
            Codec.INT.optionalFieldOf("ingredient_count", 1).forGetter(MacerationRecipe::getInputCount),
            Ingredient.CODEC.fieldOf("enzyme").forGetter(MacerationRecipe::getEnzymeIngredient),
            Codec.INT.optionalFieldOf("enzyme_count", 1).forGetter(MacerationRecipe::getEnzymeCount),
            FluidRef.CODEC.fieldOf("result").forGetter(MacerationRecipe::getFluidOutputRef),
            Codec.INT.optionalFieldOf("processing_time", 120).forGetter(MacerationRecipe::getProcessingTime)
    ).apply(i, MacerationRecipe::new));

    /**
     * Both ingredients use the same contents codec, so only their position tells the main
     * ingredient from the enzyme; swapping the two entries would swap them on decode.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MacerationRecipe> STREAM_CODEC =
            StreamCodec.composite(
                    Ingredient.CONTENTS_STREAM_CODEC, MacerationRecipe::getIngredient,
                    ByteBufCodecs.INT,                MacerationRecipe::getInputCount,
                    Ingredient.CONTENTS_STREAM_CODEC, MacerationRecipe::getEnzymeIngredient,
                    ByteBufCodecs.INT,                MacerationRecipe::getEnzymeCount,
                    FluidRef.STREAM_CODEC,            MacerationRecipe::getFluidOutputRef,
                    ByteBufCodecs.INT,                MacerationRecipe::getProcessingTime,
                    MacerationRecipe::new
            );

    /**
     * Gives the recipe system the file codec used to load data-pack recipes.
     */
    @Override
    public MapCodec<MacerationRecipe> codec() {
        return MAP_CODEC;
    }

    /**
     * Gives the recipe system the buffer codec used to sync recipes.
     */
    @Override
    public StreamCodec<RegistryFriendlyByteBuf, MacerationRecipe> streamCodec() {
        return STREAM_CODEC;
    }
}
