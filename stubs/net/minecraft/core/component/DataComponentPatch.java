// Stand-in for the game's DataComponentPatch: the components a stack carries beyond its defaults.
package net.minecraft.core.component;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());

    /**
     * Holds only added values, whereas the game's patch can also mark a default component as
     * removed.
     */
    private final Map<DataComponentType<?>, Object> values;

    public DataComponentPatch(Map<DataComponentType<?>, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Map<DataComponentType<?>, Object> values() {
        return values;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataComponentPatch other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        values.forEach((type, value) -> {
            if (type.codec() != null) json.add(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), ((com.mojang.serialization.Codec) type.codec()).encode(value));
        });
        return json;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static DataComponentPatch fromJson(JsonObject json) {
        Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(entry.getKey()));
            if (type == null || type.codec() == null) throw new JsonParseException("Unknown data component " + entry.getKey());
            values.put(type, ((com.mojang.serialization.Codec) type.codec()).decode(entry.getValue()));
        }
        return new DataComponentPatch(values);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void write(RegistryFriendlyByteBuf buf) {
        // Writes one count, then type and value pairs, whereas the game's stream codec writes
        // separate counts of added and removed components.
        buf.writeVarInt(values.size());
        values.forEach((type, value) -> {
            buf.writeVarInt(BuiltInRegistries.DATA_COMPONENT_TYPE.getId(type));
            ((net.minecraft.network.codec.StreamCodec) type.streamCodec()).encode(buf, value);
        });
    }

    public static DataComponentPatch read(RegistryFriendlyByteBuf buf) {
        Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();
        for (int i = buf.readVarInt(); i > 0; i--) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.byId(buf.readVarInt());
            values.put(type, type.streamCodec().decode(buf));
        }
        return new DataComponentPatch(values);
    }
}
