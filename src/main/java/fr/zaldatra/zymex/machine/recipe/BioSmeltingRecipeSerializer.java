/*
 * Converts bio smelting recipes to and from recipe JSON and the network buffer. MAP_CODEC reads
 * data-pack files and fills in defaults for omitted counts and time. STREAM_CODEC writes and reads
 * every field in a fixed order when recipes are synced, and it has no defaults. Both pass their
 * six decoded values straight into the BioSmeltingRecipe constructor.
 */
package fr.zaldatra.zymex.machine.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class BioSmeltingRecipeSerializer implements RecipeSerializer<BioSmeltingRecipe> {

    /**
     * group order must match the constructor's parameter order. A file with only "ingredient" and
     * "result" decodes to count 1, an empty secondary ingredient, secondary count 1 and processing
     * time 100.
     */
    public static final MapCodec<BioSmeltingRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Ingredient.CODEC.fieldOf("ingredient").forGetter(BioSmeltingRecipe::getIngredient),
                    Codec.INT.optionalFieldOf("ingredient_count", 1).forGetter(BioSmeltingRecipe::getInputCount),
                    Ingredient.CODEC.optionalFieldOf("secondary_ingredient").forGetter(BioSmeltingRecipe::getSecondaryIngredient),
                    Codec.INT.optionalFieldOf("secondary_count", 1).forGetter(BioSmeltingRecipe::getSecondaryCount),
                    ItemStack.CODEC.fieldOf("result").forGetter(BioSmeltingRecipe::getOutput),
                    Codec.INT.optionalFieldOf("processing_time", 100).forGetter(BioSmeltingRecipe::getProcessingTime)
            ).apply(instance, BioSmeltingRecipe::new));

    /**
     * Writes a presence flag first and then the ingredient contents only when present, so a recipe
     * without a secondary ingredient adds just the flag.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, Optional<Ingredient>> OPTIONAL_INGREDIENT_STREAM_CODEC =
            ByteBufCodecs.optional(Ingredient.CONTENTS_STREAM_CODEC);


    /**
     * The field order here is the byte order on the wire, and encoder and decoder share it.
     * Reordering or inserting a field changes the format for both sides at once.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BioSmeltingRecipe> STREAM_CODEC =
            StreamCodec.composite(
                    Ingredient.CONTENTS_STREAM_CODEC, BioSmeltingRecipe::getIngredient,
                    ByteBufCodecs.INT,                BioSmeltingRecipe::getInputCount,
                    OPTIONAL_INGREDIENT_STREAM_CODEC, BioSmeltingRecipe::getSecondaryIngredient,
                    ByteBufCodecs.INT,                BioSmeltingRecipe::getSecondaryCount,
                    ItemStack.STREAM_CODEC,           BioSmeltingRecipe::getOutput,
                    ByteBufCodecs.INT,                BioSmeltingRecipe::getProcessingTime,
                    BioSmeltingRecipe::new
            );

    /**
     * The recipe system takes the codec from codec() for data-pack files and from streamCodec()
     * for syncing.
     */
    @Override public MapCodec<BioSmeltingRecipe>                       codec()        { return MAP_CODEC; }
    @Override public StreamCodec<RegistryFriendlyByteBuf, BioSmeltingRecipe> streamCodec() { return STREAM_CODEC; }
}
