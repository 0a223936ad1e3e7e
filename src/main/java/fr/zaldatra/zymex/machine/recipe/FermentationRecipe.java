/*
 * Describes a recipe that consumes an item, an optional enzyme and a tank fluid, and yields a
 * fluid. MAP_CODEC reads the data form with defaults of 1 for both counts and 200 for the time,
 * and STREAM_CODEC writes and reads seven values in a fixed order. Item matching goes through
 * matches and fluid matching through matchesFluid. Because the product is a fluid, the item-result
 * methods return an empty stack and the result is read through getFluidOutput.
 */
package fr.zaldatra.zymex.machine.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import fr.zaldatra.zymex.registry.ModRecipes;

import java.util.Optional;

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

/**
 * Fermentation recipe: consumes an item ingredient, an optional enzyme and a
 * fluid input, and produces a fluid output.
 */
public class FermentationRecipe implements IZymexRecipe {

    /**
     * ingredient, fluid_input and result are required. For example, data holding only those three
     * decodes with ingredient count 1, no enzyme, enzyme count 1 and processing time 200.
     */
    public static final MapCodec<FermentationRecipe> MAP_CODEC =
            RecordCodecBuilder.mapCodec(inst -> inst.group(
                    Ingredient.CODEC.fieldOf("ingredient").forGetter(FermentationRecipe::getIngredient),
                    Codec.INT.optionalFieldOf("ingredient_count", 1).forGetter(FermentationRecipe::getInputCount),
                    FluidRef.CODEC.fieldOf("fluid_input").forGetter(FermentationRecipe::getFluidInputRef),
                    Ingredient.CODEC.optionalFieldOf("enzyme").forGetter(FermentationRecipe::getEnzyme),
                    Codec.INT.optionalFieldOf("enzyme_count", 1).forGetter(FermentationRecipe::getEnzymeCount),
                    FluidRef.CODEC.fieldOf("result").forGetter(FermentationRecipe::getFluidOutputRef),
                    Codec.INT.optionalFieldOf("processing_time", 200).forGetter(FermentationRecipe::getProcessingTime)
            ).apply(inst, FermentationRecipe::new));

    /**
     * Prefixes the enzyme with a presence flag, so an absent enzyme still decodes at the right
     * position.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, Optional<Ingredient>> OPTIONAL_INGREDIENT_STREAM_CODEC =
            ByteBufCodecs.optional(Ingredient.CONTENTS_STREAM_CODEC);

    /**
     * Encoder and decoder are written out by hand, so each read must line up with its write. Java
     * evaluates the constructor arguments below from left to right, so the decodes consume the
     * buffer in the order the encoder wrote it. Swapping two INT lines on one side only would
     * silently exchange counts or time without any error.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FermentationRecipe> STREAM_CODEC =
            StreamCodec.ofMember(
                    (recipe, buf) -> {
                        // The order is ingredient, count, fluid input, enzyme, enzyme count, fluid
                        // output, time, which matches the constructor parameters.
                        Ingredient.CONTENTS_STREAM_CODEC.encode(buf, recipe.getIngredient());
                        ByteBufCodecs.INT.encode(buf, recipe.getInputCount());
                        FluidRef.STREAM_CODEC.encode(buf, recipe.getFluidInputRef());
                        OPTIONAL_INGREDIENT_STREAM_CODEC.encode(buf, recipe.getEnzyme());
                        ByteBufCodecs.INT.encode(buf, recipe.getEnzymeCount());
                        FluidRef.STREAM_CODEC.encode(buf, recipe.getFluidOutputRef());
                        ByteBufCodecs.INT.encode(buf, recipe.getProcessingTime());
                    },
                    buf -> new FermentationRecipe(
                            Ingredient.CONTENTS_STREAM_CODEC.decode(buf),
                            ByteBufCodecs.INT.decode(buf),
                            FluidRef.STREAM_CODEC.decode(buf),
                            OPTIONAL_INGREDIENT_STREAM_CODEC.decode(buf),
                            ByteBufCodecs.INT.decode(buf),
                            FluidRef.STREAM_CODEC.decode(buf),
                            ByteBufCodecs.INT.decode(buf)
                    )
            );

    private final Ingredient ingredient;
    private final int ingredientCount;
    private final FluidRef fluidInput;
    private final Optional<Ingredient> enzyme;
    private final int enzymeCount;
    private final FluidRef fluidOutput;
    private final int processingTime;

    public FermentationRecipe(
            Ingredient ingredient, int ingredientCount,
            FluidRef fluidInput,
            Optional<Ingredient> enzyme, int enzymeCount,
            FluidRef fluidOutput,
            int processingTime) {
        this.ingredient = ingredient;
        this.ingredientCount = ingredientCount;
        this.fluidInput = fluidInput;
        this.enzyme = enzyme;
        this.enzymeCount = enzymeCount;
        this.fluidOutput = fluidOutput;
        this.processingTime = processingTime;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        // Only the item slot is tested against the main ingredient; counts, enzyme and fluid take
        // no part.
        return ingredient.test(input.item());
    }

    public boolean matchesFluid(FluidStack tankFluid) {
        // The tank fluid is judged by FluidRef.matches alone.
        return fluidInput.matches(tankFluid);
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input) {
        // There is no item result, because the product is the fluidOutput reference.
        return ItemStack.EMPTY;
    }

    public Ingredient getIngredient() { return ingredient; }
    @Override public int getInputCount() { return ingredientCount; }
    public FluidRef getFluidInputRef() { return fluidInput; }
    public FluidStack getFluidInput() { return fluidInput.toFluidStack(); }
    public Optional<Ingredient> getEnzyme() { return enzyme; }
    public int getEnzymeCount() { return enzymeCount; }
    public FluidRef getFluidOutputRef() { return fluidOutput; }
    /**
     * Converts the output reference through toFluidStack each time it is asked.
     */
    public FluidStack getFluidOutput() { return fluidOutput.toFluidStack(); }
    @Override public ItemStack getOutput() { return ItemStack.EMPTY; }
    @Override public int getProcessingTime() { return processingTime; }

    public RecipeSerializer<FermentationRecipe> getSerializer() {
        return ModRecipes.FERMENTATION_SERIALIZER.get();
    }
    public RecipeType<FermentationRecipe> getType() {
        return ModRecipes.FERMENTATION.get();
    }

    @Override public PlacementInfo placementInfo() {
        // The recipe book cannot place ingredients for this recipe.
        return PlacementInfo.NOT_PLACEABLE;
    }

    @Override public boolean showNotification() {
        return false;
    }

    @Override public String group() {
        return "";
    }

    @Override public RecipeBookCategory recipeBookCategory() {
        // Uses the same recipe book category as the other Zymex recipes.
        return ModRecipes.ZYMEX_CATEGORY.get();
    }
}
