// Stand-in for the game's RecipeMap: the loaded recipes, grouped by type in load order.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RecipeMap {
    private final Map<RecipeType<?>, List<RecipeHolder<?>>> byType = new LinkedHashMap<>();
    private final List<RecipeHolder<?>> all;

    public RecipeMap(List<RecipeHolder<?>> recipes) {
        this.all = List.copyOf(recipes);
        for (RecipeHolder<?> holder : recipes) {
            byType.computeIfAbsent(holder.value().getType(), t -> new ArrayList<>()).add(holder);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends Recipe<?>> Collection<RecipeHolder<T>> byType(RecipeType<T> type) {
        return (Collection) byType.getOrDefault(type, List.of());
    }

    public Collection<RecipeHolder<?>> values() {
        return all;
    }
}
