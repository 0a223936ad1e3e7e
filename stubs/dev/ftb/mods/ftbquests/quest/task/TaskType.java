// Stand-in for FTB Quests' TaskType: a registered kind of task, which makes tasks of that kind.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;
import net.minecraft.resources.Identifier;

public final class TaskType {
    /** Makes a task of this type for a quest. */
    @FunctionalInterface
    public interface Provider {
        Task create(long id, Quest quest);
    }

    private final Identifier id;
    private final Provider provider;

    TaskType(Identifier id, Provider provider) {
        this.id = id;
        this.provider = provider;
    }

    public Identifier getId() {
        return id;
    }

    public Task createTask(long id, Quest quest) {
        return provider.create(id, quest);
    }
}
