// Stand-in for the game's CompoundTag: saved data, held here as a JSON object.
package net.minecraft.nbt;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

public final class CompoundTag {
    private final JsonObject json;

    public CompoundTag() {
        this(new JsonObject());
    }

    public CompoundTag(JsonObject json) {
        this.json = json;
    }

    public JsonObject json() {
        return json;
    }

    public CompoundTag copy() {
        return new CompoundTag(json.deepCopy());
    }

    @Override
    public String toString() {
        // JSON text here, not the game's SNBT.
        return new GsonBuilder().disableHtmlEscaping().create().toJson(json);
    }
}
