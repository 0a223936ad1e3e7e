// Stand-in for FTB Quests' TaskTypes: the registry of task types, by id.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftblibrary.icon.Icon;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;

public final class TaskTypes {
    private static final Map<Identifier, TaskType> TYPES = new LinkedHashMap<>();

    private TaskTypes() {
    }

    /** The icon is drawn by the quest screens, which this host does not have. */
    public static TaskType register(Identifier id, TaskType.Provider provider, Supplier<Icon> icon) {
        TaskType type = new TaskType(id, provider);
        TYPES.put(id, type);
        return type;
    }

    /** The type a quest file or the player names; an unknown id is an error. */
    public static TaskType get(Identifier id) {
        TaskType type = TYPES.get(id);
        if (type == null) throw new IllegalArgumentException("Unknown task type " + id);
        return type;
    }
}
