// Stand-in for the game's AbstractCookingRecipe: one ingredient cooked into a result, with experience and time.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Locale;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.Level;

public abstract class AbstractCookingRecipe implements Recipe<SingleRecipeInput> {
    private final String group;
    private final CookingBookCategory category;
    private final Ingredient input;
    private final ItemStackTemplate result;
    private final float experience;
    private final int cookingTime;

    protected AbstractCookingRecipe(String group, CookingBookCategory category, Ingredient input, ItemStackTemplate result,
                                    float experience, int cookingTime) {
        this.group = group;
        this.category = category;
        this.input = input;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    public interface Factory<T extends AbstractCookingRecipe> {
        T create(String group, CookingBookCategory category, Ingredient input, ItemStackTemplate result, float experience, int cookingTime);
    }

    /**
     * An unknown category name makes valueOf throw in this stub, whereas the game's category codec
     * reports a decoding error result instead.
     */
    private static final Codec<CookingBookCategory> CATEGORY_CODEC = Codec.STRING.xmap(
            name -> CookingBookCategory.valueOf(name.toUpperCase(Locale.ROOT)), category -> category.name().toLowerCase(Locale.ROOT));

    protected static <T extends AbstractCookingRecipe> RecipeSerializer<T> serializer(Factory<T> factory, int defaultCookingTime) {
        MapCodec<T> codec = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(AbstractCookingRecipe::group),
                CATEGORY_CODEC.optionalFieldOf("category", CookingBookCategory.MISC).forGetter(AbstractCookingRecipe::category),
                Ingredient.CODEC.fieldOf("ingredient").forGetter(AbstractCookingRecipe::input),
                ItemStackTemplate.CODEC.fieldOf("result").forGetter(AbstractCookingRecipe::result),
                Codec.FLOAT.optionalFieldOf("experience", 0.0F).forGetter(AbstractCookingRecipe::experience),
                Codec.INT.optionalFieldOf("cookingtime", defaultCookingTime).forGetter(AbstractCookingRecipe::cookingTime)
        ).apply(instance, factory::create));
        // This stub never sends group and category, so a decoded recipe always gets an empty group
        // and MISC, whereas the game's network codec carries both fields.
        StreamCodec<RegistryFriendlyByteBuf, T> streamCodec = StreamCodec.composite(
                Ingredient.CONTENTS_STREAM_CODEC, AbstractCookingRecipe::input,
                ItemStackTemplate.STREAM_CODEC, AbstractCookingRecipe::result,
                ByteBufCodecs.FLOAT, AbstractCookingRecipe::experience,
                ByteBufCodecs.VAR_INT, AbstractCookingRecipe::cookingTime,
                (in, res, xp, time) -> factory.create("", CookingBookCategory.MISC, in, res, xp, time));
        return new RecipeSerializer<>(codec, streamCodec);
    }

    public Ingredient input() {
        return input;
    }

    public CookingBookCategory category() {
        return category;
    }

    public ItemStackTemplate result() {
        return result;
    }

    public float experience() {
        return experience;
    }

    public int cookingTime() {
        return cookingTime;
    }

    @Override
    public String group() {
        return group;
    }

    @Override
    public boolean matches(SingleRecipeInput recipeInput, Level level) {
        return input.test(recipeInput.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput recipeInput) {
        return result.create();
    }

    @Override
    public PlacementInfo placementInfo() {
        // Always not placeable in this stub, whereas the game builds placement info from the
        // recipe's ingredient.
        return PlacementInfo.NOT_PLACEABLE;
    }

    @Override
    public RecipeBookCategory recipeBookCategory() {
        // Null in this stub, whereas the game's cooking recipes pick a recipe book tab from their
        // category.
        return null;
    }
}
