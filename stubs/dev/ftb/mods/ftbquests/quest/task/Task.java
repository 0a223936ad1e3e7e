// Stand-in for FTB Quests' Task: one goal of a quest; its data is read and written as json5, its progress lives in the team's data.
package dev.ftb.mods.ftbquests.quest.task;

import de.marhali.json5.Json5Object;
import dev.ftb.mods.ftblibrary.client.config.EditableConfigGroup;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public abstract class Task {
    private final long id;
    private final Quest quest;

    public Task(long id, Quest quest) {
        this.id = id;
        this.quest = quest;
    }

    public abstract TaskType getType();

    /** The progress at which the task is complete. */
    public abstract long getMaxProgress();

    /** Every how many player ticks the task is submitted; 0 never. */
    public int autoSubmitOnPlayerTick() {
        return 0;
    }

    /** Moves the team's progress for the player; the item is what was crafted, if anything. */
    public abstract void submitTask(TeamData teamData, ServerPlayer player, ItemStack craftedItem);

    // The task's id and type are kept by the quest file around its data, so the base writes and
    // reads nothing of its own; the same holds for the network and the editor below.
    public void writeData(Json5Object json, HolderLookup.Provider registries) {
    }

    public void readData(Json5Object json, HolderLookup.Provider registries) {
    }

    public void writeNetData(RegistryFriendlyByteBuf buf) {
    }

    public void readNetData(RegistryFriendlyByteBuf buf) {
    }

    public void fillConfigGroup(EditableConfigGroup config) {
    }

    /** The title shown when the quest file gives the task none. */
    public abstract Component getAltTitle();
}
