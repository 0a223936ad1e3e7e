/*
 * Holds one recipe read from data packs through MAP_CODEC and sent to clients through
 * STREAM_CODEC; both codecs rebuild it with the four-argument constructor in the same field order.
 * matches looks only at the kind of item in the single input, while getInputCount reports how many
 * the machine must take. Results are kept as templates, so getOutputs builds new stacks of every
 * result and getOutput or assemble build only the first.
 */
package fr.zaldatra.zymex.machine.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import fr.zaldatra.zymex.registry.ModRecipes;

import java.util.List;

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
 * Separates one ingredient, taken in a count, into a list of result stacks (Bio Centrifuge).
 */
public class CentrifugationRecipe implements IZymexRecipe {

    /**
     * Required keys are "ingredient" and "results"; "ingredient_count" defaults to 1 and
     * "processing_time" to 160. The four fields are handed to the constructor by position, so
     * their order here must match its parameters.
     */
    public static final MapCodec<CentrifugationRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Ingredient.CODEC.fieldOf("ingredient").forGetter(CentrifugationRecipe::getIngredient),
                    Codec.INT.optionalFieldOf("ingredient_count", 1).forGetter(CentrifugationRecipe::getInputCount),
                    ItemStackTemplate.CODEC.listOf().fieldOf("results").forGetter(CentrifugationRecipe::getOutputTemplates),
                    Codec.INT.optionalFieldOf("processing_time", 160).forGetter(CentrifugationRecipe::getProcessingTime)
            ).apply(instance, CentrifugationRecipe::new));

    /**
     * The network form has no defaults: ingredient, count, result list and time are always
     * written, and read back in that same order into the constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CentrifugationRecipe> STREAM_CODEC =
            StreamCodec.composite(
                    Ingredient.CONTENTS_STREAM_CODEC, CentrifugationRecipe::getIngredient,
                    ByteBufCodecs.INT,                CentrifugationRecipe::getInputCount,
                    ItemStackTemplate.STREAM_CODEC.apply(ByteBufCodecs.list()), CentrifugationRecipe::getOutputTemplates,
                    ByteBufCodecs.INT,                CentrifugationRecipe::getProcessingTime,
                    CentrifugationRecipe::new
            );

    private final Ingredient ingredient;
    private final int inputCount;
    /**
     * Templates rather than stacks, so no caller can change the recipe's results by resizing a
     * stack it was given.
     */
    private final List<ItemStackTemplate> outputs;
    private final int processingTime;

    public CentrifugationRecipe(Ingredient ingredient, int inputCount, List<ItemStackTemplate> outputs, int processingTime) {
        this.ingredient = ingredient;
        this.inputCount = inputCount;
        this.outputs = outputs;
        this.processingTime = processingTime;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        // Only the item kind is tested: a single item matches a recipe with an ingredient_count of
        // 4, so the count must be checked against getInputCount elsewhere.
        return ingredient.test(input.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input) {
        // Returns only the first result; the other results are reached only through getOutputs.
        return getOutput();
    }

    public Ingredient getIngredient() {
        return ingredient;
    }

    @Override
    public int getInputCount() {
        return inputCount;
    }

    public List<ItemStackTemplate> getOutputTemplates() {
        return outputs;
    }

    /** Fresh stacks of every result, in recipe order. */
    public List<ItemStack> getOutputs() {
        // Stream.toList gives an unmodifiable list, but each stack in it is new on every call.
        return outputs.stream().map(ItemStackTemplate::create).toList();
    }

    /** The first result, or an empty stack for a recipe without results. */
    @Override
    public ItemStack getOutput() {
        // The "results" list codec accepts an empty list, so this branch can be reached from data.
        return outputs.isEmpty() ? ItemStack.EMPTY : outputs.get(0).create();
    }

    @Override
    public int getProcessingTime() {
        return processingTime;
    }

    @Override
    public RecipeSerializer<CentrifugationRecipe> getSerializer() {
        return ModRecipes.CENTRIFUGATION_SERIALIZER.get();
    }

    @Override
    public RecipeType<CentrifugationRecipe> getType() {
        return ModRecipes.CENTRIFUGATION.get();
    }
}
