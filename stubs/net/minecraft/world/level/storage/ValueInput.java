// Stand-in for the game's ValueInput: reads named values and children back from saved data.
package net.minecraft.world.level.storage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.common.util.ValueIOSerializable;

/**
 * This is a final class that reads JSON here, whereas the game's ValueInput is an interface.
 */
public final class ValueInput {
    private final JsonObject json;

    public ValueInput(CompoundTag tag) {
        this.json = tag.json();
    }

    private ValueInput(JsonObject json) {
        this.json = json;
    }

    private Optional<JsonElement> primitive(String key) {
        JsonElement element = json.get(key);
        return element != null && element.isJsonPrimitive() ? Optional.of(element) : Optional.empty();
    }

    public int getIntOr(String key, int fallback) {
        return primitive(key).map(JsonElement::getAsInt).orElse(fallback);
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return primitive(key).map(JsonElement::getAsBoolean).orElse(fallback);
    }

    public Optional<String> getString(String key) {
        return primitive(key).map(JsonElement::getAsString);
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        JsonElement element = json.get(key);
        return element == null ? Optional.empty() : Optional.of(codec.decode(element));
    }

    public <T> Optional<T> read(MapCodec<T> codec) {
        // The result is always present here, whereas the game's read gives empty when decoding
        // fails.
        return Optional.of(codec.decode(json));
    }

    public Optional<ValueInput> child(String key) {
        JsonElement element = json.get(key);
        return element != null && element.isJsonObject() ? Optional.of(new ValueInput(element.getAsJsonObject())) : Optional.empty();
    }

    public void readChild(String key, ValueIOSerializable value) {
        child(key).ifPresent(value::deserialize);
    }
}
