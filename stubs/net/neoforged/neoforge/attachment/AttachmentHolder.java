// Stand-in for NeoForge's AttachmentHolder: keeps attachment values, made on first read, and saves the serializable ones.
package net.neoforged.neoforge.attachment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.minecraft.resources.Identifier;

public abstract class AttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        // Any type is accepted here, whereas NeoForge throws for an attachment type that is not in
        // its registry.
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault());
    }

    /** Writes every attachment that has a codec, keyed by its registry id. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public JsonObject saveAttachments() {
        JsonObject json = new JsonObject();
        attachments.forEach((type, value) -> {
            if (type.codec() == null) return;
            JsonObject entry = new JsonObject();
            ((AttachmentType) type).codec().encode(value, entry);
            json.add(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), entry);
        });
        return json;
    }

    public void loadAttachments(JsonObject json) {
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.getValue(Identifier.parse(entry.getKey()));
            if (type != null && type.codec() != null) attachments.put(type, type.codec().decode(entry.getValue().getAsJsonObject()));
        }
    }
}
