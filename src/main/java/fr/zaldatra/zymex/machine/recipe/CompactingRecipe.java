package fr.zaldatra.zymex.machine.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import fr.zaldatra.zymex.registry.ModRecipes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/**
 * Compacts an ingredient, taken in a count, into one result stack (Organic Compactor).
 */
public class CompactingRecipe implements IZymexRecipe {

    /**
     * Only "ingredient" and "result" are required; a missing count means 1 and a missing time
     * means 160.
     */
    public static final MapCodec<CompactingRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Ingredient.CODEC.fieldOf("ingredient").forGetter(CompactingRecipe::getInput),
                    Codec.INT.optionalFieldOf("ingredient_count", 1).forGetter(CompactingRecipe::getInputCount),
                    ItemStackTemplate.CODEC.fieldOf("result").forGetter(CompactingRecipe::getOutputTemplate),
                    Codec.INT.optionalFieldOf("processing_time", 160).forGetter(CompactingRecipe::getProcessingTime)
            ).apply(instance, CompactingRecipe::new));

    /**
     * Order must match the constructor (input, count, output, time), or clients build recipes with
     * swapped values.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CompactingRecipe> STREAM_CODEC =
            StreamCodec.composite(
                    Ingredient.CONTENTS_STREAM_CODEC, CompactingRecipe::getInput,
                    ByteBufCodecs.INT,                CompactingRecipe::getInputCount,
                    ItemStackTemplate.STREAM_CODEC,   CompactingRecipe::getOutputTemplate,
                    ByteBufCodecs.INT,                CompactingRecipe::getProcessingTime,
                    CompactingRecipe::new
            );

    private final Ingredient input;
    private final int inputCount;
    private final ItemStackTemplate output;
    private final int processingTime;

    public CompactingRecipe(Ingredient input, int inputCount, ItemStackTemplate output, int processingTime) {
        this.input = input;
        this.inputCount = inputCount;
        this.output = output;
        this.processingTime = processingTime;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        // Checks the item type only; the machine checks the count against getInputCount.
        return this.input.test(input.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input) {
        return output.create();
    }

    public Ingredient getInput() {
        return input;
    }

    @Override
    public int getInputCount() {
        return inputCount;
    }

    public ItemStackTemplate getOutputTemplate() {
        return output;
    }

    @Override
    public ItemStack getOutput() {
        // A new stack on every call, so the machine can resize it without touching the recipe.
        return output.create();
    }

    @Override
    public int getProcessingTime() {
        return processingTime;
    }

    @Override
    public RecipeSerializer<CompactingRecipe> getSerializer() {
        return ModRecipes.COMPACTING_SERIALIZER.get();
    }

    @Override
    public RecipeType<CompactingRecipe> getType() {
        return ModRecipes.COMPACTING.get();
    }
}
