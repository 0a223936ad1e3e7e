/*
 * Defines a machine recipe that turns an item ingredient, together with an enzyme ingredient, into
 * a fluid result. It is loaded from JSON by MAP_CODEC and synced by STREAM_CODEC, and both feed
 * the six-argument constructor. matches tests only the main ingredient against the single input
 * slot. The enzyme ingredient and both counts are exposed only through getters and are not
 * consulted by matches. Since the product is a fluid, the item output methods return an empty
 * stack and the result is read through getFluidOutput.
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
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

public class MacerationRecipe implements IZymexRecipe {

    /**
     * Both counts default to 1 and processing_time defaults to 120 when omitted. Unlike FluidRef
     * amounts, these counts go through plain Codec.INT, so no range check applies.
     */
    public static final MapCodec<MacerationRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Ingredient.CODEC.fieldOf("ingredient").forGetter(MacerationRecipe::getIngredient),
                    Codec.INT.optionalFieldOf("ingredient_count", 1).forGetter(MacerationRecipe::getInputCount),
                    Ingredient.CODEC.fieldOf("enzyme").forGetter(MacerationRecipe::getEnzymeIngredient),
                    Codec.INT.optionalFieldOf("enzyme_count", 1).forGetter(MacerationRecipe::getEnzymeCount),
                    FluidRef.CODEC.fieldOf("result").forGetter(MacerationRecipe::getFluidOutputRef),
                    Codec.INT.optionalFieldOf("processing_time", 120).forGetter(MacerationRecipe::getProcessingTime)
            ).apply(instance, MacerationRecipe::new));

    /**
     * There are six fields in order: ingredient, its count, enzyme, its count, result, time.
     * Encode and decode must keep each codec paired with its getter in this order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MacerationRecipe> STREAM_CODEC = StreamCodec.composite(
            Ingredient.CONTENTS_STREAM_CODEC,
            MacerationRecipe::getIngredient,
            ByteBufCodecs.INT,
            MacerationRecipe::getInputCount,
            Ingredient.CONTENTS_STREAM_CODEC,
            MacerationRecipe::getEnzymeIngredient,
            ByteBufCodecs.INT,
            MacerationRecipe::getEnzymeCount,
            FluidRef.STREAM_CODEC,
            MacerationRecipe::getFluidOutputRef,
            ByteBufCodecs.INT,
            MacerationRecipe::getProcessingTime,
            MacerationRecipe::new
    );

    private final Ingredient ingredient;
    private final int ingredientCount;
    private final Ingredient enzymeIngredient;
    private final int enzymeCount;
    private final FluidRef fluidOutput;
    private final int processingTime;

    public MacerationRecipe(Ingredient ingredient, int ingredientCount,
                             Ingredient enzymeIngredient, int enzymeCount,
                             FluidRef fluidOutput, int processingTime) {
        this.ingredient = ingredient;
        this.ingredientCount = ingredientCount;
        this.enzymeIngredient = enzymeIngredient;
        this.enzymeCount = enzymeCount;
        this.fluidOutput = fluidOutput;
        this.processingTime = processingTime;
    }

    /**
     * Checks the item type only, not the stack size. A single item matches even when
     * ingredient_count is 4.
     */
    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return ingredient.test(input.item());
    }

    /**
     * There is no item result, since this recipe produces only fluid.
     */
    @Override
    public ItemStack assemble(SingleRecipeInput input) {
        return ItemStack.EMPTY;
    }

    public Ingredient getIngredient() {
        return ingredient;
    }

    /**
     * Also serves as the getter for the ingredient_count field in both codecs.
     */
    @Override
    public int getInputCount() {
        return ingredientCount;
    }

    public Ingredient getEnzymeIngredient() {
        return enzymeIngredient;
    }

    public int getEnzymeCount() {
        return enzymeCount;
    }

    public FluidRef getFluidOutputRef() {
        return fluidOutput;
    }

    /**
     * Each call builds a new FluidStack from the stored result.
     */
    public FluidStack getFluidOutput() {
        return fluidOutput.toFluidStack();
    }

    /**
     * Always empty, because the output of this recipe is a fluid.
     */
    @Override
    public ItemStack getOutput() {
        return ItemStack.EMPTY;
    }

    @Override
    public int getProcessingTime() {
        return processingTime;
    }

    @Override
    public RecipeSerializer<MacerationRecipe> getSerializer() {
        return ModRecipes.MACERATION_SERIALIZER.get();
    }

    @Override
    public RecipeType<MacerationRecipe> getType() {
        return ModRecipes.MACERATION.get();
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
