// Stand-in for FTB Quests' Quest: a quest of a chapter, with its tasks.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.task.Task;
import java.util.ArrayList;
import java.util.List;

public class Quest {
    private final long id;
    private final List<Task> tasks = new ArrayList<>();

    public Quest(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public List<Task> getTasks() {
        return tasks;
    }
}
