// Stand-in for the game's ShapedRecipe: a crafting pattern whose symbols stand for ingredients; type minecraft:crafting_shaped.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    /**
     * In this stub a space is accepted as a key symbol and then silently ignored in matching,
     * whereas the game rejects ' ' as a reserved symbol.
     */
    private static final Codec<Character> SYMBOL_CODEC = Codec.STRING.xmap(symbol -> {
        if (symbol.length() != 1) throw new IllegalArgumentException("Invalid key entry: '" + symbol + "' is an invalid symbol (must be 1 character only)");
        return symbol.charAt(0);
    }, String::valueOf);

    /**
     * This stub has no show_notification field, so showNotification stays true, whereas the game
     * reads that flag from the recipe JSON.
     */
    public static final MapCodec<ShapedRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.STRING.optionalFieldOf("group", "").forGetter(ShapedRecipe::group),
            CraftingBookCategory.CODEC.optionalFieldOf("category", CraftingBookCategory.MISC).forGetter(ShapedRecipe::category),
            Codec.unboundedMap(SYMBOL_CODEC, Ingredient.CODEC).fieldOf("key").forGetter(r -> r.key),
            Codec.STRING.listOf().fieldOf("pattern").forGetter(r -> r.pattern),
            ItemStackTemplate.CODEC.fieldOf("result").forGetter(r -> r.result)
    ).apply(instance, ShapedRecipe::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> STREAM_CODEC = StreamCodec.of((buf, recipe) -> {
        buf.writeUtf(recipe.group);
        buf.writeEnum(recipe.category);
        buf.writeVarInt(recipe.pattern.size());
        recipe.pattern.forEach(buf::writeUtf);
        buf.writeVarInt(recipe.key.size());
        recipe.key.forEach((symbol, ingredient) -> {
            buf.writeVarInt(symbol);
            Ingredient.CONTENTS_STREAM_CODEC.encode(buf, ingredient);
        });
        ItemStackTemplate.STREAM_CODEC.encode(buf, recipe.result);
    }, buf -> {
        String group = buf.readUtf();
        CraftingBookCategory category = buf.readEnum(CraftingBookCategory.class);
        String[] pattern = new String[buf.readVarInt()];
        for (int i = 0; i < pattern.length; i++) pattern[i] = buf.readUtf();
        Map<Character, Ingredient> key = new LinkedHashMap<>();
        for (int i = buf.readVarInt(); i > 0; i--) key.put((char) buf.readVarInt(), Ingredient.CONTENTS_STREAM_CODEC.decode(buf));
        return new ShapedRecipe(group, category, key, List.of(pattern), ItemStackTemplate.STREAM_CODEC.decode(buf));
    });

    public static final RecipeSerializer<ShapedRecipe> SERIALIZER = BuiltInRegistries.RECIPE_SERIALIZER.register(
            Identifier.withDefaultNamespace("crafting_shaped"), new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC));

    private final String group;
    private final CraftingBookCategory category;
    private final Map<Character, Ingredient> key;
    private final List<String> pattern;
    private final ItemStackTemplate result;

    /** Rejects patterns wider or taller than 3, uneven rows, undefined symbols and definitions the pattern never uses. */
    public ShapedRecipe(String group, CraftingBookCategory category, Map<Character, Ingredient> key, List<String> pattern, ItemStackTemplate result) {
        if (pattern.isEmpty() || pattern.size() > 3) throw new IllegalArgumentException("Invalid pattern: 1 to 3 rows are allowed");
        Set<Character> unused = new HashSet<>(key.keySet());
        for (String row : pattern) {
            if (row.isEmpty() || row.length() > 3 || row.length() != pattern.get(0).length()) {
                throw new IllegalArgumentException("Invalid pattern: each row must be the same width, 1 to 3");
            }
            for (char symbol : row.toCharArray()) {
                if (symbol != ' ' && !key.containsKey(symbol)) throw new IllegalArgumentException("Pattern references symbol '" + symbol + "' but it's not defined in the key");
                unused.remove(symbol);
            }
        }
        if (!unused.isEmpty()) throw new IllegalArgumentException("Key defines symbols that aren't used in pattern: " + unused);
        this.group = group;
        this.category = category;
        this.key = Collections.unmodifiableMap(new LinkedHashMap<>(key));
        this.pattern = List.copyOf(pattern);
        this.result = result;
    }

    /** The trimmed grid must have the pattern's size and fit it as written or mirrored left to right. */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Unlike the game, which trims blank outer rows and columns from a pattern when it is
        // built, this stub keeps the pattern as written. A pattern like "   " over "#  " keeps
        // width 3 and height 2, while the trimmed input of a single item is 1 by 1, so it never
        // matches.
        if (input.width() != pattern.get(0).length() || input.height() != pattern.size()) return false;
        return fits(input, false) || fits(input, true);
    }

    private boolean fits(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < input.height(); y++) {
            for (int x = 0; x < input.width(); x++) {
                char symbol = pattern.get(y).charAt(mirrored ? input.width() - 1 - x : x);
                ItemStack stack = input.getItem(x, y);
                if (symbol == ' ' ? !stack.isEmpty() : !key.get(symbol).test(stack)) return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return result.create();
    }

    @Override
    public String group() {
        return group;
    }

    @Override
    public CraftingBookCategory category() {
        return category;
    }

    @Override
    public RecipeSerializer<ShapedRecipe> getSerializer() {
        return SERIALIZER;
    }
}
