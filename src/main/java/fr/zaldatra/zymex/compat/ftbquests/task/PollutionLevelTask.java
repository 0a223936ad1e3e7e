/*
 * Yes-or-no quest task that completes when the pollution at the player's own block position
 * reaches a configured level. FTB Quests polls canSubmit on a timer, and the level is read through
 * PollutionManager. The threshold is stored in JSON as a double, sent over the network as a float,
 * and edited as a double.
 */
package fr.zaldatra.zymex.compat.ftbquests.task;

import de.marhali.json5.Json5Object;

import dev.ftb.mods.ftblibrary.client.config.EditableConfigGroup;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.AbstractBooleanTask;
import dev.ftb.mods.ftbquests.quest.task.TaskType;

import fr.zaldatra.zymex.pollution.PollutionData;
import fr.zaldatra.zymex.pollution.PollutionManager;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PollutionLevelTask extends AbstractBooleanTask {

    private float targetLevel = 10.0f;

    public PollutionLevelTask(long id, Quest quest) {
        super(id, quest);
    }

    @Override
    public TaskType getType() {
        return ZymexTaskTypes.POLLUTION_LEVEL;
    }

    @Override
    public int autoSubmitOnPlayerTick() {
        // canSubmit is checked every 40 ticks, about every two seconds.
        return 40;
    }

    @Override
    public boolean canSubmit(TeamData teamData, ServerPlayer player) {
        float current = PollutionManager.getLevel(player.level(), player.blockPosition());
        // The comparison is inclusive, so with a target of 10.0 a reading of 10.0 completes the
        // task and a reading of 9.95 does not.
        return current >= targetLevel;
    }

    @Override
    public void writeData(Json5Object json, HolderLookup.Provider registries) {
        super.writeData(json, registries);
        // The value is widened to double for the JSON property, and readData narrows it back with
        // getAsFloat.
        json.addProperty("target_level", (double) targetLevel);
    }

    @Override
    public void readData(Json5Object json, HolderLookup.Provider registries) {
        super.readData(json, registries);
        targetLevel = json.has("target_level") ? json.getAsJson5Primitive("target_level").getAsFloat() : 10.0f;
        // A zero or negative threshold is reset to the default of 10.0, because zero would let the
        // check pass at any reading of zero or more.
        if (targetLevel <= 0) targetLevel = 10.0f;
    }

    @Override
    public void writeNetData(RegistryFriendlyByteBuf buf) {
        super.writeNetData(buf);
        buf.writeFloat(targetLevel);
    }

    @Override
    public void readNetData(RegistryFriendlyByteBuf buf) {
        super.readNetData(buf);
        targetLevel = buf.readFloat();
    }

    @Override
    public void fillConfigGroup(EditableConfigGroup config) {
        super.fillConfigGroup(config);
        // The editor limits the value to 0.1..PollutionData.MAX, which matches the range of the pollution
        // command.
        config.addDouble("target_level", targetLevel, v -> targetLevel = v.floatValue(), 10.0, 0.1, PollutionData.MAX);
    }

    @Override
    public Component getAltTitle() {
        // The threshold is shown with one decimal, so 7.25 prints as "7.3".
        return Component.translatable("task.zymex.pollution_level",
                String.format("%.1f", targetLevel));
    }
}
