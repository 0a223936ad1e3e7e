/*
 * Describes an item-to-item smelting recipe and how it is read from data and sent over the
 * network. MAP_CODEC decodes the data form and fills defaults for the optional fields, while
 * STREAM_CODEC carries the same six values in constructor order; both build through the single
 * constructor. At run time matches tests only the primary ingredient against the input item, and
 * assemble and getOutput build the result from the stored template. The remaining overrides fix
 * recipe-book behaviour and the registry lookups.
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
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/**
 * Bio Smelting recipe — an item-to-item smelting process.
 *
 * <p>An optional secondary ingredient with its own count may be given.
 */
public class BioSmeltingRecipe implements IZymexRecipe {

    /**
     * Only ingredient and result are required. For example, data giving just those two decodes
     * with count 1, no secondary ingredient, secondary count 1 and processing time 100. The
     * getters double as field extractors when encoding.
     */
    public static final MapCodec<BioSmeltingRecipe> MAP_CODEC =
            RecordCodecBuilder.mapCodec(inst -> inst.group(
                    Ingredient.CODEC.fieldOf("ingredient").forGetter(BioSmeltingRecipe::getIngredient),
                    Codec.INT.optionalFieldOf("ingredient_count", 1).forGetter(BioSmeltingRecipe::getInputCount),
                    Ingredient.CODEC.optionalFieldOf("secondary_ingredient").forGetter(BioSmeltingRecipe::getSecondaryIngredient),
                    Codec.INT.optionalFieldOf("secondary_count", 1).forGetter(BioSmeltingRecipe::getSecondaryCount),
                    ItemStackTemplate.CODEC.fieldOf("result").forGetter(BioSmeltingRecipe::getOutputTemplate),
                    Codec.INT.optionalFieldOf("processing_time", 100).forGetter(BioSmeltingRecipe::getProcessingTime)
            ).apply(inst, BioSmeltingRecipe::new));

    /**
     * Writes a presence flag before the ingredient, so an absent secondary ingredient still takes
     * its place in the stream and decodes at the right position.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, Optional<Ingredient>> OPTIONAL_INGREDIENT_STREAM_CODEC =
            ByteBufCodecs.optional(Ingredient.CONTENTS_STREAM_CODEC);

    /**
     * Each codec/getter pair must stay in the constructor's parameter order, because the decoded
     * values are passed to BioSmeltingRecipe::new in sequence.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BioSmeltingRecipe> STREAM_CODEC =
            StreamCodec.composite(
                    Ingredient.CONTENTS_STREAM_CODEC,
                    BioSmeltingRecipe::getIngredient,
                    ByteBufCodecs.INT,
                    BioSmeltingRecipe::getInputCount,
                    OPTIONAL_INGREDIENT_STREAM_CODEC,
                    BioSmeltingRecipe::getSecondaryIngredient,
                    ByteBufCodecs.INT,
                    BioSmeltingRecipe::getSecondaryCount,
                    ItemStackTemplate.STREAM_CODEC,
                    BioSmeltingRecipe::getOutputTemplate,
                    ByteBufCodecs.INT,
                    BioSmeltingRecipe::getProcessingTime,
                    BioSmeltingRecipe::new
            );

    private final Ingredient ingredient;
    private final int ingredientCount;
    private final Optional<Ingredient> secondaryIngredient;
    private final int secondaryCount;
    private final ItemStackTemplate output;
    private final int processingTime;

    public BioSmeltingRecipe(
            Ingredient ingredient, int ingredientCount,
            Optional<Ingredient> secondaryIngredient, int secondaryCount,
            ItemStackTemplate output, int processingTime) {
        this.ingredient = ingredient;
        this.ingredientCount = ingredientCount;
        this.secondaryIngredient = secondaryIngredient;
        this.secondaryCount = secondaryCount;
        this.output = output;
        this.processingTime = processingTime;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        // Counts and the secondary ingredient take no part in this test; only the item in the
        // single input slot is checked against the primary ingredient.
        return ingredient.test(input.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input) {
        // The input is ignored, and the result always comes from the template.
        return output.create();
    }

    public Ingredient getIngredient() { return ingredient; }
    @Override public int getInputCount() { return ingredientCount; }
    public Optional<Ingredient> getSecondaryIngredient() { return secondaryIngredient; }
    public int getSecondaryCount() { return secondaryCount; }
    public ItemStackTemplate getOutputTemplate() { return output; }

    @Override
    public ItemStack getOutput() { return output.create(); }

    @Override public int getProcessingTime() { return processingTime; }

    public RecipeSerializer<BioSmeltingRecipe> getSerializer() {
        return ModRecipes.BIO_SMELTING_SERIALIZER.get();
    }
    public RecipeType<BioSmeltingRecipe> getType() {
        return ModRecipes.BIO_SMELTING.get();
    }

    @Override
    public PlacementInfo placementInfo() {
        // The recipe book gets no placement info, so it cannot auto-fill ingredients for this
        // recipe.
        return PlacementInfo.NOT_PLACEABLE;
    }

    @Override
    public boolean showNotification() {
        // No toast is shown when the recipe is unlocked.
        return false;
    }

    @Override
    public String group() {
        return "";
    }

    @Override
    public RecipeBookCategory recipeBookCategory() {
        // Shares the mod-wide recipe book category with the other Zymex recipes.
        return ModRecipes.ZYMEX_CATEGORY.get();
    }
}
