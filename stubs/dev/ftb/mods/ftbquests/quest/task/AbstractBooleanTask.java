// Stand-in for FTB Quests' AbstractBooleanTask: a task that is done or not, done once the player can submit it.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractBooleanTask extends Task {
    public AbstractBooleanTask(long id, Quest quest) {
        super(id, quest);
    }

    public abstract boolean canSubmit(TeamData teamData, ServerPlayer player);

    @Override
    public long getMaxProgress() {
        return 1;
    }

    @Override
    public void submitTask(TeamData teamData, ServerPlayer player, ItemStack craftedItem) {
        if (!teamData.isCompleted(this) && canSubmit(teamData, player)) teamData.setProgress(this, 1);
    }
}
