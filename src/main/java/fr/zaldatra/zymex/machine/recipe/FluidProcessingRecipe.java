/*
 * Defines a machine recipe that needs one fluid, and optionally a second, and produces one fluid
 * over a set processing time. The recipe is read from JSON through MAP_CODEC and sent over the
 * network through STREAM_CODEC, and both build it with the four-argument constructor. Item
 * matching always fails, so the machine must test tanks with matchesFluids. Getters come in pairs:
 * the Ref forms feed the codecs, and the FluidStack forms build new stacks for callers.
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
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

public class FluidProcessingRecipe implements IZymexRecipe {

    /**
     * If processing_time is omitted it becomes 200, and a missing secondary_fluid_input decodes as
     * Optional.empty().
     */
    public static final MapCodec<FluidProcessingRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    FluidRef.CODEC.fieldOf("primary_fluid_input").forGetter(FluidProcessingRecipe::getPrimaryFluidInputRef),
                    FluidRef.CODEC.optionalFieldOf("secondary_fluid_input").forGetter(FluidProcessingRecipe::getSecondaryFluidInputRef),
                    FluidRef.CODEC.fieldOf("result").forGetter(FluidProcessingRecipe::getFluidOutputRef),
                    Codec.INT.optionalFieldOf("processing_time", 200).forGetter(FluidProcessingRecipe::getProcessingTime)
            ).apply(instance, FluidProcessingRecipe::new));

    /**
     * Writes a presence flag before the value, so a recipe without a secondary fluid sends only
     * the flag.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, Optional<FluidRef>> OPTIONAL_FLUID_STREAM_CODEC =
            ByteBufCodecs.optional(FluidRef.STREAM_CODEC);

    /**
     * Encode and decode both follow this order of codecs and getters: primary, secondary, result,
     * time. Reordering any pair makes the two ends read fields out of step.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidProcessingRecipe> STREAM_CODEC = StreamCodec.composite(
            FluidRef.STREAM_CODEC,
            FluidProcessingRecipe::getPrimaryFluidInputRef,
            OPTIONAL_FLUID_STREAM_CODEC,
            FluidProcessingRecipe::getSecondaryFluidInputRef,
            FluidRef.STREAM_CODEC,
            FluidProcessingRecipe::getFluidOutputRef,
            ByteBufCodecs.INT,
            FluidProcessingRecipe::getProcessingTime,
            FluidProcessingRecipe::new
    );

    private final FluidRef primaryFluidInput;
    private final Optional<FluidRef> secondaryFluidInput;
    private final FluidRef fluidOutput;
    private final int processingTime;

    public FluidProcessingRecipe(FluidRef primaryFluidInput, Optional<FluidRef> secondaryFluidInput,
                                  FluidRef fluidOutput, int processingTime) {
        this.primaryFluidInput = primaryFluidInput;
        this.secondaryFluidInput = secondaryFluidInput;
        this.fluidOutput = fluidOutput;
        this.processingTime = processingTime;
    }

    // Fluid-only recipe: item matching never applies, use matchesFluids instead.
    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return false;
    }

    /**
     * Each check lets surplus through. For example, a recipe needing 500 of a fluid passes a tank
     * holding 800 of it. When no secondary input is declared, the second tank's contents are never
     * examined, even if it holds something.
     */
    public boolean matchesFluids(FluidStack primaryTank, FluidStack secondaryTank) {
        if (!primaryFluidInput.matches(primaryTank)) return false;
        if (secondaryFluidInput.isEmpty()) return true;
        return secondaryFluidInput.get().matches(secondaryTank);
    }

    /**
     * The result is a fluid, so there is no item to build; callers read getFluidOutput instead.
     */
    @Override
    public ItemStack assemble(SingleRecipeInput input) {
        return ItemStack.EMPTY;
    }

    public FluidRef getPrimaryFluidInputRef() {
        return primaryFluidInput;
    }

    /**
     * Each call builds a new FluidStack from the stored reference.
     */
    public FluidStack getPrimaryFluidInput() {
        return primaryFluidInput.toFluidStack();
    }

    public Optional<FluidRef> getSecondaryFluidInputRef() {
        return secondaryFluidInput;
    }

    /**
     * Empty when the recipe declares no secondary fluid; otherwise a new stack each call.
     */
    public Optional<FluidStack> getSecondaryFluidInput() {
        return secondaryFluidInput.map(FluidRef::toFluidStack);
    }

    public FluidRef getFluidOutputRef() {
        return fluidOutput;
    }

    public FluidStack getFluidOutput() {
        return fluidOutput.toFluidStack();
    }

    /**
     * Reports only the primary fluid's amount; the secondary amount is not counted here.
     */
    @Override
    public int getInputCount() {
        return primaryFluidInput.amount();
    }

    @Override
    public ItemStack getOutput() {
        return ItemStack.EMPTY;
    }

    @Override
    public int getProcessingTime() {
        return processingTime;
    }

    @Override
    public RecipeSerializer<FluidProcessingRecipe> getSerializer() {
        return ModRecipes.FLUID_PROCESSING_SERIALIZER.get();
    }

    @Override
    public RecipeType<FluidProcessingRecipe> getType() {
        return ModRecipes.FLUID_PROCESSING.get();
    }

    /**
     * Returns the same values as the IZymexRecipe defaults below: no recipe-book placement, no
     * unlock notification, no group, and the shared Zymex category.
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
