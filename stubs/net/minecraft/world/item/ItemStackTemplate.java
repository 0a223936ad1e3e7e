// Stand-in for the game's ItemStackTemplate: an item, count and components from which fresh stacks are made.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public record ItemStackTemplate(Item item, int count, DataComponentPatch components) {
    /**
     * This stub's codec reads and writes Gson JSON elements only, whereas the game's item codecs
     * work through any DynamicOps format, NBT included.
     */
    public static final Codec<ItemStackTemplate> CODEC = Codec.of(ItemStackTemplate::toJson, ItemStackTemplate::fromJson);

    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStackTemplate> STREAM_CODEC = StreamCodec.of(
            (buf, template) -> {
                buf.writeVarInt(BuiltInRegistries.ITEM.getId(template.item));
                buf.writeVarInt(template.count);
                template.components.write(buf);
            },
            buf -> new ItemStackTemplate(BuiltInRegistries.ITEM.byId(buf.readVarInt()), buf.readVarInt(), DataComponentPatch.read(buf)));

    public ItemStackTemplate {
        if (item == null || item == Items.AIR || count <= 0) throw new IllegalArgumentException("A template needs an item and a positive count");
    }

    public ItemStackTemplate(Item item, int count) {
        this(item, count, DataComponentPatch.EMPTY);
    }

    public static ItemStackTemplate fromNonEmptyStack(ItemStack stack) {
        return new ItemStackTemplate(stack.getItem(), stack.getCount(), stack.getComponentsPatch());
    }

    public ItemStack create() {
        ItemStack stack = new ItemStack(item, count);
        components.values().forEach((type, value) -> setUnchecked(stack, type, value));
        return stack;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void setUnchecked(ItemStack stack, net.minecraft.core.component.DataComponentType type, Object value) {
        stack.set(type, value);
    }

    private static JsonElement toJson(ItemStackTemplate template) {
        JsonObject json = new JsonObject();
        json.addProperty("id", BuiltInRegistries.ITEM.getKey(template.item).toString());
        if (template.count != 1) json.addProperty("count", template.count);
        if (!template.components.isEmpty()) json.add("components", template.components.toJson());
        return json;
    }

    private static ItemStackTemplate fromJson(JsonElement element) {
        JsonObject json = element.getAsJsonObject();
        Identifier id = Identifier.parse(json.get("id").getAsString());
        Item item = BuiltInRegistries.ITEM.getValue(id);
        if (item == null) throw new JsonParseException("Unknown item " + id);
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        DataComponentPatch components = json.has("components") ? DataComponentPatch.fromJson(json.getAsJsonObject("components")) : DataComponentPatch.EMPTY;
        return new ItemStackTemplate(item, count, components);
    }
}
