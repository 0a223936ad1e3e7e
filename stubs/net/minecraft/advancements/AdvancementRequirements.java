// Stand-in for the game's AdvancementRequirements: which criteria grant an advancement (any of each inner list, all lists).
package net.minecraft.advancements;

import com.google.gson.JsonArray;
import java.util.Collection;
import java.util.List;

public record AdvancementRequirements(List<List<String>> requirements) {
    public enum Strategy {
        /** Every criterion is needed. */
        AND,
        /** Any one criterion is enough. */
        OR;

        AdvancementRequirements create(Collection<String> criteria) {
            return new AdvancementRequirements(this == AND
                    ? criteria.stream().map(List::of).toList()
                    : List.of(List.copyOf(criteria)));
        }
    }

    JsonArray toJson() {
        JsonArray json = new JsonArray();
        for (List<String> anyOf : requirements) {
            JsonArray list = new JsonArray();
            anyOf.forEach(list::add);
            json.add(list);
        }
        return json;
    }
}
