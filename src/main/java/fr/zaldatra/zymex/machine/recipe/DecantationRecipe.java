/*
 * Describes a recipe that turns tank fluid into an item. Its data and network forms both carry a
 * FluidRef input, an item template result and a processing time. Matching goes through
 * matchesFluid rather than the item-based matches, and the fluid amount is what getInputCount
 * reports.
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
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Decantation recipe: a fluid from the tank goes in and an item comes out.
 */
public class DecantationRecipe implements IZymexRecipe {

    /**
     * fluid_input and result are required, and processing_time falls back to 200 when absent.
     */
    public static final MapCodec<DecantationRecipe> MAP_CODEC =
            RecordCodecBuilder.mapCodec(inst -> inst.group(
                    FluidRef.CODEC.fieldOf("fluid_input").forGetter(DecantationRecipe::getFluidInputRef),
                    ItemStackTemplate.CODEC.fieldOf("result").forGetter(DecantationRecipe::getOutputTemplate),
                    Codec.INT.optionalFieldOf("processing_time", 200).forGetter(DecantationRecipe::getProcessingTime)
            ).apply(inst, DecantationRecipe::new));

    /**
     * Writes the fluid reference, result template and time in constructor order, so decoding can
     * hand them straight to DecantationRecipe::new.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DecantationRecipe> STREAM_CODEC =
            StreamCodec.composite(
                    FluidRef.STREAM_CODEC,
                    DecantationRecipe::getFluidInputRef,
                    ItemStackTemplate.STREAM_CODEC,
                    DecantationRecipe::getOutputTemplate,
                    ByteBufCodecs.INT,
                    DecantationRecipe::getProcessingTime,
                    DecantationRecipe::new
            );

    private final FluidRef fluidInput;
    private final ItemStackTemplate output;
    private final int processingTime;

    public DecantationRecipe(FluidRef fluidInput, ItemStackTemplate output, int processingTime) {
        this.fluidInput = fluidInput;
        this.output = output;
        this.processingTime = processingTime;
    }

    /**
     * The tank contents are judged by FluidRef.matches alone. This is the only test in this class
     * that can succeed, since matches always returns false.
     */
    public boolean matchesFluid(FluidStack tankFluid) {
        return fluidInput.matches(tankFluid);
    }

    public FluidRef getFluidInputRef() { return fluidInput; }
    /**
     * Converts the stored reference through toFluidStack each time it is asked.
     */
    public FluidStack getFluidInput() { return fluidInput.toFluidStack(); }
    public ItemStackTemplate getOutputTemplate() { return output; }
    @Override public ItemStack getOutput() { return output.create(); }
    /**
     * Reports the fluid amount as the input count, so a reference with amount 250 gives 250.
     */
    @Override public int getInputCount() { return fluidInput.amount(); }
    @Override public int getProcessingTime() { return processingTime; }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return false; // item inputs not used
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input) {
        // Builds the item result from the template even though the item-based matches never
        // succeeds.
        return output.create();
    }

    public RecipeSerializer<DecantationRecipe> getSerializer() {
        return ModRecipes.DECANTATION_SERIALIZER.get();
    }
    public RecipeType<DecantationRecipe> getType() {
        return ModRecipes.DECANTATION.get();
    }

    @Override public PlacementInfo placementInfo() {
        return PlacementInfo.NOT_PLACEABLE;
    }

    @Override public boolean showNotification() {
        return false;
    }

    @Override public String group() {
        return "";
    }

    @Override public RecipeBookCategory recipeBookCategory() {
        return ModRecipes.ZYMEX_CATEGORY.get();
    }
}
