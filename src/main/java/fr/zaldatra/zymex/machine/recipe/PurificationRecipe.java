/*
 * Defines a machine recipe that consumes an item ingredient together with a fluid from a tank and
 * produces an item. Recipes are decoded from JSON by MAP_CODEC and synced by STREAM_CODEC, and
 * both use the five-argument constructor. A machine needs two checks: matches for the item slot
 * and matchesFluid for the tank. The result is kept as an ItemStackTemplate, so assemble and
 * getOutput each produce a new stack.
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
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

public class PurificationRecipe implements IZymexRecipe {

    /**
     * ingredient_count defaults to 1 and processing_time defaults to 150. The result is decoded as
     * an item stack template, not a ready stack.
     */
    public static final MapCodec<PurificationRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Ingredient.CODEC.fieldOf("ingredient").forGetter(PurificationRecipe::getInput),
                    Codec.INT.optionalFieldOf("ingredient_count", 1).forGetter(PurificationRecipe::getInputCount),
                    FluidRef.CODEC.fieldOf("fluid_input").forGetter(PurificationRecipe::getFluidInputRef),
                    ItemStackTemplate.CODEC.fieldOf("result").forGetter(PurificationRecipe::getOutputTemplate),
                    Codec.INT.optionalFieldOf("processing_time", 150).forGetter(PurificationRecipe::getProcessingTime)
            ).apply(instance, PurificationRecipe::new));

    /**
     * Fields go in order: ingredient, count, fluid, result template, time. Each codec is paired
     * with the getter beside it, so reordering breaks decoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PurificationRecipe> STREAM_CODEC = StreamCodec.composite(
            Ingredient.CONTENTS_STREAM_CODEC,
            PurificationRecipe::getInput,
            ByteBufCodecs.INT,
            PurificationRecipe::getInputCount,
            FluidRef.STREAM_CODEC,
            PurificationRecipe::getFluidInputRef,
            ItemStackTemplate.STREAM_CODEC,
            PurificationRecipe::getOutputTemplate,
            ByteBufCodecs.INT,
            PurificationRecipe::getProcessingTime,
            PurificationRecipe::new
    );

    /**
     * The field shares its name with the matches parameter, which is why matches reads it through
     * this.input.
     */
    private final Ingredient input;
    private final int inputCount;
    private final FluidRef fluidInput;
    private final ItemStackTemplate output;
    private final int processingTime;

    public PurificationRecipe(Ingredient input, int inputCount, FluidRef fluidInput,
                               ItemStackTemplate output, int processingTime) {
        this.input = input;
        this.inputCount = inputCount;
        this.fluidInput = fluidInput;
        this.output = output;
        this.processingTime = processingTime;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return this.input.test(input.item());
    }

    /**
     * Uses FluidRef.matches, so the tank must hold the same fluid in at least the recipe amount;
     * surplus is allowed.
     */
    public boolean matchesFluid(FluidStack tankFluid) {
        return fluidInput.matches(tankFluid);
    }

    /**
     * Builds a fresh stack from the template on each call and ignores the input.
     */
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

    public FluidRef getFluidInputRef() {
        return fluidInput;
    }

    /**
     * Each call builds a new FluidStack from the stored requirement.
     */
    public FluidStack getFluidInput() {
        return fluidInput.toFluidStack();
    }

    public ItemStackTemplate getOutputTemplate() {
        return output;
    }

    /**
     * Gives the same result as assemble, without needing an input.
     */
    @Override
    public ItemStack getOutput() {
        return output.create();
    }

    @Override
    public int getProcessingTime() {
        return processingTime;
    }

    @Override
    public RecipeSerializer<PurificationRecipe> getSerializer() {
        return ModRecipes.PURIFICATION_SERIALIZER.get();
    }

    @Override
    public RecipeType<PurificationRecipe> getType() {
        return ModRecipes.PURIFICATION.get();
    }

    /**
     * Returns the same values as the IZymexRecipe defaults.
     */
    @Override
    public PlacementInfo placementInfo() {
        return PlacementInfo.NOT_PLACEABLE;
    }

    @Override
    public boolean showNotification() {
        return false;
    }

    @Override
    public String group() {
        return "";
    }

    @Override
    public RecipeBookCategory recipeBookCategory() {
        return ModRecipes.ZYMEX_CATEGORY.get();
    }
}
