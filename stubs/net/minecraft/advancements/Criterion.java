// Stand-in for the game's Criterion: one condition of an advancement, a trigger id and its conditions as JSON.
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import net.minecraft.resources.Identifier;

/** T is the kind of trigger the condition belongs to. */
public record Criterion<T>(Identifier trigger, JsonObject conditions) {
    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("trigger", trigger.toString());
        json.add("conditions", conditions);
        return json;
    }
}
