// Stand-in for the game's InventoryChangeTrigger: the advancement condition "has these items in the inventory".
package net.minecraft.advancements.criterion;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

public final class InventoryChangeTrigger {
    private InventoryChangeTrigger() {
    }

    /** One item predicate per item; all must be held. */
    public static Criterion<InventoryChangeTrigger> hasItems(ItemLike... items) {
        JsonArray predicates = new JsonArray();
        for (ItemLike item : items) {
            JsonObject predicate = new JsonObject();
            predicate.addProperty("items", BuiltInRegistries.ITEM.getKey(item.asItem()).toString());
            predicates.add(predicate);
        }
        JsonObject conditions = new JsonObject();
        conditions.add("items", predicates);
        return new Criterion<>(Identifier.withDefaultNamespace("inventory_changed"), conditions);
    }
}
