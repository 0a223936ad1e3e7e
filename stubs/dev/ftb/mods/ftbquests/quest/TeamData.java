// Stand-in for FTB Quests' TeamData: a team's progress in each task.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.task.Task;
import java.util.HashMap;
import java.util.Map;

public class TeamData {
    private final Map<Task, Long> progress = new HashMap<>();

    public long getProgress(Task task) {
        return progress.getOrDefault(task, 0L);
    }

    /** Progress is kept between 0 and the task's maximum, as its bar shows it. */
    public void setProgress(Task task, long value) {
        progress.put(task, Math.max(0, Math.min(value, task.getMaxProgress())));
    }

    public boolean isCompleted(Task task) {
        return getProgress(task) >= task.getMaxProgress();
    }
}
