// Stand-in for the game's Ingredient: the items a recipe slot accepts; JSON is an item id or a list of ids.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Codec<Ingredient> CODEC = Codec.of(Ingredient::toJson, Ingredient::fromJson);

    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buf, ingredient) -> {
                buf.writeVarInt(ingredient.items.size());
                for (Item item : ingredient.items) buf.writeVarInt(BuiltInRegistries.ITEM.getId(item));
            },
            buf -> {
                List<Item> items = new ArrayList<>();
                for (int i = buf.readVarInt(); i > 0; i--) items.add(BuiltInRegistries.ITEM.byId(buf.readVarInt()));
                return new Ingredient(items);
            });

    private final List<Item> items;

    private Ingredient(List<Item> items) {
        if (items.isEmpty()) throw new IllegalArgumentException("An ingredient needs at least one item");
        this.items = List.copyOf(items);
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Stream.of(items).map(ItemLike::asItem).toList());
    }

    @Override
    public boolean test(ItemStack stack) {
        return !stack.isEmpty() && items.contains(stack.getItem());
    }

    public Stream<Holder<Item>> items() {
        return items.stream().map(Item::builtInRegistryHolder);
    }

    private static JsonElement toJson(Ingredient ingredient) {
        if (ingredient.items.size() == 1) return new JsonPrimitive(BuiltInRegistries.ITEM.getKey(ingredient.items.get(0)).toString());
        JsonArray array = new JsonArray();
        for (Item item : ingredient.items) array.add(BuiltInRegistries.ITEM.getKey(item).toString());
        return array;
    }

    private static Ingredient fromJson(JsonElement json) {
        List<Item> items = new ArrayList<>();
        for (JsonElement element : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            // Each entry must be a plain item id in this stub, whereas the game's ingredients also
            // accept a tag written with a leading # and match every item in that tag.
            Identifier id = Identifier.parse(element.getAsString());
            Item item = BuiltInRegistries.ITEM.getValue(id);
            if (item == null) throw new JsonParseException("Unknown item " + id);
            items.add(item);
        }
        if (items.isEmpty()) throw new JsonParseException("An ingredient needs at least one item");
        return new Ingredient(items);
    }
}
