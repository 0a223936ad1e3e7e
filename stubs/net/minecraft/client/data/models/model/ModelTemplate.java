// Stand-in for the game's ModelTemplate: a parent model and the texture slots a model made from it must fill.
package net.minecraft.client.data.models.model;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.resources.Identifier;

public class ModelTemplate {
    private final Identifier parent;
    private final List<TextureSlot> requiredSlots;

    ModelTemplate(Identifier parent, TextureSlot... requiredSlots) {
        this.parent = parent;
        this.requiredSlots = List.of(requiredSlots);
    }

    /** Hands the model {"parent", "textures"} to output under modelId and returns modelId; every required slot must be filled. */
    public Identifier create(Identifier modelId, TextureMapping textures, BiConsumer<Identifier, JsonObject> output) {
        for (TextureSlot slot : requiredSlots) {
            if (!textures.slots().containsKey(slot)) throw new IllegalStateException("Missing texture for slot " + slot.getId() + " of " + modelId);
        }
        JsonObject json = new JsonObject();
        json.addProperty("parent", parent.toString());
        JsonObject texturesJson = new JsonObject();
        // Every mapped slot is written, not only the required slots the game writes.
        textures.slots().forEach((slot, material) -> texturesJson.addProperty(slot.getId(), material.texture().toString()));
        json.add("textures", texturesJson);
        output.accept(modelId, json);
        return modelId;
    }
}
