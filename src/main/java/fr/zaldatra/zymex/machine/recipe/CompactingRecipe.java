/*
 * Reuses the codec builders of ProcessingRecipe with its own constructor, so its JSON keys and
 * network layout are the same field for field; only the default time, the serializer and the
 * recipe type differ.
 */
package fr.zaldatra.zymex.machine.recipe;

import com.mojang.serialization.MapCodec;

import fr.zaldatra.zymex.registry.ModRecipes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * Compacts an ingredient, taken in a count, into one result stack (Organic Compactor). Same form as
 * ProcessingRecipe, but a missing time means 160.
 */
public class CompactingRecipe extends ProcessingRecipe {

    /**
     * With no "processing_time" key, the time is 160 here instead of the 200 used by
     * ProcessingRecipe.
     */
    public static final MapCodec<CompactingRecipe> MAP_CODEC = mapCodec(160, CompactingRecipe::new);

    public static final StreamCodec<RegistryFriendlyByteBuf, CompactingRecipe> STREAM_CODEC =
            streamCodec(CompactingRecipe::new);

    /**
     * Passes everything to ProcessingRecipe, which owns the fields, getters, matches and assemble.
     */
    public CompactingRecipe(Ingredient input, int inputCount, ItemStackTemplate output, int processingTime) {
        super(input, inputCount, output, processingTime);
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
