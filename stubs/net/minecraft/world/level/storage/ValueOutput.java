// Stand-in for the game's ValueOutput: writes named values and children into saved data.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.common.util.ValueIOSerializable;

/**
 * This is a final class that writes into the tag's JSON here, whereas the game's ValueOutput is an
 * interface.
 */
public final class ValueOutput {
    private final JsonObject json;

    public ValueOutput(CompoundTag tag) {
        this.json = tag.json();
    }

    private ValueOutput(JsonObject json) {
        this.json = json;
    }

    public void putInt(String key, int value) {
        json.addProperty(key, value);
    }

    public void putBoolean(String key, boolean value) {
        json.addProperty(key, value);
    }

    public void putString(String key, String value) {
        json.addProperty(key, value);
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        json.add(key, codec.encode(value));
    }

    public <T> void store(MapCodec<T> codec, T value) {
        codec.encode(value, json);
    }

    public ValueOutput child(String key) {
        JsonObject child = new JsonObject();
        json.add(key, child);
        return new ValueOutput(child);
    }

    public void putChild(String key, ValueIOSerializable value) {
        value.serialize(child(key));
    }
}
