/*
 * Defines a recipe of one ingredient, a count, one result template and a time, whose codecs come
 * from two static builders fed a Factory. A subclass such as CompactingRecipe calls mapCodec and
 * streamCodec with its own constructor and default time, and gets the same JSON and network layout
 * for its own type. getSerializer and getType return wildcards so that a subclass can narrow them
 * to its own serializer and type.
 */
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
 * Digests an ingredient, taken in a count, into one result stack (Anaerobic Digester).
 */
public class ProcessingRecipe implements IZymexRecipe {

    /**
     * Only "ingredient" and "result" are required; a missing count means 1 and a missing time
     * means 200.
     */
    public static final MapCodec<ProcessingRecipe> MAP_CODEC = mapCodec(200, ProcessingRecipe::new);

    /**
     * The network form writes every field, so a client receives the time the server decoded,
     * default or not.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ProcessingRecipe> STREAM_CODEC =
            streamCodec(ProcessingRecipe::new);

    /** The constructor of a recipe of this form. */
    protected interface Factory<R extends ProcessingRecipe> {
        /**
         * Parameters are in the order both codecs decode the fields, so a subclass constructor
         * with the same order fits as a method reference.
         */
        R create(Ingredient input, int inputCount, ItemStackTemplate output, int processingTime);
    }

    /**
     * defaultTime is used only when "processing_time" is absent; the count's default stays 1 for
     * every form. The getters are declared here, so R::getInput and the rest work for any
     * subclass.
     */
    protected static <R extends ProcessingRecipe> MapCodec<R> mapCodec(int defaultTime, Factory<R> factory) {
        return RecordCodecBuilder.mapCodec(instance ->
                instance.group(
                        Ingredient.CODEC.fieldOf("ingredient").forGetter(R::getInput),
                        Codec.INT.optionalFieldOf("ingredient_count", 1).forGetter(R::getInputCount),
                        ItemStackTemplate.CODEC.fieldOf("result").forGetter(R::getOutputTemplate),
                        Codec.INT.optionalFieldOf("processing_time", defaultTime).forGetter(R::getProcessingTime)
                ).apply(instance, factory::create));
    }

    protected static <R extends ProcessingRecipe> StreamCodec<RegistryFriendlyByteBuf, R> streamCodec(Factory<R> factory) {
        // Field order here must match Factory.create, since composite passes the decoded values by
        // position.
        return StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, R::getInput,
                ByteBufCodecs.INT,                R::getInputCount,
                ItemStackTemplate.STREAM_CODEC,   R::getOutputTemplate,
                ByteBufCodecs.INT,                R::getProcessingTime,
                factory::create
        );
    }

    private final Ingredient input;
    private final int inputCount;
    private final ItemStackTemplate output;
    /**
     * Only read, never checked, so a zero or negative value from data is kept as it is.
     */
    private final int processingTime;

    public ProcessingRecipe(Ingredient input, int inputCount, ItemStackTemplate output, int processingTime) {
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
        // The input is ignored: every match gives the same result, as a fresh stack like
        // getOutput.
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

    /**
     * The wildcard lets a subclass return its own serializer type, as CompactingRecipe does with
     * RecipeSerializer<CompactingRecipe>.
     */
    @Override
    public RecipeSerializer<? extends ProcessingRecipe> getSerializer() {
        return ModRecipes.PROCESSING_SERIALIZER.get();
    }

    @Override
    public RecipeType<? extends ProcessingRecipe> getType() {
        return ModRecipes.PROCESSING.get();
    }
}
