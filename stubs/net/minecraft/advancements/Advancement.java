// Stand-in for the game's Advancement: parent, criteria, requirements and rewards, written as the data run writes them.
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.Identifier;

/**
 * Unlike the game's Advancement, this stub has no display info, telemetry flag or name, so toJson
 * writes only parent, criteria, requirements and rewards.
 */
public record Advancement(Optional<Identifier> parent, Map<String, Criterion<?>> criteria,
                          AdvancementRequirements requirements, AdvancementRewards rewards) {
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        parent.ifPresent(id -> json.addProperty("parent", id.toString()));
        JsonObject criteriaJson = new JsonObject();
        criteria.forEach((name, criterion) -> criteriaJson.add(name, criterion.toJson()));
        json.add("criteria", criteriaJson);
        json.add("requirements", requirements.toJson());
        json.add("rewards", rewards.toJson());
        return json;
    }

    public static class Builder {
        private Identifier parent;
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        private AdvancementRequirements.Strategy strategy = AdvancementRequirements.Strategy.AND;
        private AdvancementRewards rewards = new AdvancementRewards(List.of());

        public Builder parent(Identifier parent) {
            this.parent = parent;
            return this;
        }

        public Builder addCriterion(String name, Criterion<?> criterion) {
            if (criteria.putIfAbsent(name, criterion) != null) throw new IllegalArgumentException("Duplicate criterion " + name);
            return this;
        }

        /** Applied to every criterion when the advancement is built, including ones added after this call. */
        public Builder requirements(AdvancementRequirements.Strategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder rewards(AdvancementRewards.Builder rewards) {
            this.rewards = rewards.build();
            return this;
        }

        public AdvancementHolder build(Identifier id) {
            return new AdvancementHolder(id, new Advancement(Optional.ofNullable(parent), Collections.unmodifiableMap(new LinkedHashMap<>(criteria)),
                    strategy.create(criteria.keySet()), rewards));
        }
    }
}
