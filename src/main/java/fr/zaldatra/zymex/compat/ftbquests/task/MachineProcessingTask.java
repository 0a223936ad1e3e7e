/*
 * Quest task that counts items a player has processed in Zymex machines, either across all
 * machines or for one machine id, taken from the player's PlayerProcessingStats attachment. On
 * each timed submit, team progress moves up to the submitting member's count if that count is
 * higher. The machine id and target count are written and read in matching form for quest JSON,
 * network buffers and the editor.
 */
package fr.zaldatra.zymex.compat.ftbquests.task;

import de.marhali.json5.Json5Object;

import dev.ftb.mods.ftblibrary.client.config.EditableConfigGroup;
import dev.ftb.mods.ftblibrary.util.NameMap;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.Task;
import dev.ftb.mods.ftbquests.quest.task.TaskType;

import fr.zaldatra.zymex.registry.ModAttachments;
import fr.zaldatra.zymex.stats.PlayerProcessingStats;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class MachineProcessingTask extends Task {

    /**
     * These are the editor choices, with "any" first as the default, and tier-two machines have
     * their own separate entries.
     */
    private static final List<String> MACHINE_IDS = List.of(
            "any",
            "zymex:anaerobic_digester",
            "zymex:anaerobic_digester_t2",
            "zymex:organic_compactor",
            "zymex:organic_compactor_t2",
            "zymex:bio_smelter",
            "zymex:bio_smelter_t2",
            "zymex:bio_macerator",
            "zymex:bio_macerator_t2",
            "zymex:bio_centrifuge",
            "zymex:bio_centrifuge_t2",
            "zymex:bio_decenter",
            "zymex:bio_decenter_t2",
            "zymex:zymolytic_chamber",
            "zymex:zymolytic_chamber_t2",
            "zymex:basic_fluid_processor",
            "zymex:enzyme_purifier",
            "zymex:fermenter"
    );

    /**
     * Label keys strip the namespace, so "zymex:fermenter" uses
     * task.zymex.machine_processing.machine.fermenter.
     */
    private static final NameMap<String> MACHINE_NAME_MAP = NameMap.of("any", MACHINE_IDS)
            .nameKey(s -> "task.zymex.machine_processing.machine." + s.replace("zymex:", ""))
            .create();

    private String machineId = "any";
    /**
     * With the default of 1, a single processed item for the selected machine is enough to finish
     * the task.
     */
    private long targetCount = 1;

    public MachineProcessingTask(long id, Quest quest) {
        super(id, quest);
    }

    @Override
    public TaskType getType() {
        return ZymexTaskTypes.MACHINE_PROCESSING;
    }

    @Override
    public long getMaxProgress() {
        return targetCount;
    }

    @Override
    public int autoSubmitOnPlayerTick() {
        // submitTask is polled every 20 ticks for online players.
        return 20;
    }

    @Override
    public void submitTask(TeamData teamData, ServerPlayer player, ItemStack craftedItem) {
        if (teamData.isCompleted(this)) return;

        PlayerProcessingStats stats = player.getData(ModAttachments.PROCESSING_STATS.get());
        long current;
        if ("any".equals(machineId)) {
            current = stats.getTotalItemsProcessed();
        } else {
            current = stats.getItemsProcessed(Identifier.parse(machineId));
        }

        // Progress is only raised, so a member with a lower count cannot undo another member's
        // progress. With progress at 5 and a stat of 3, progress stays at 5.
        if (current > teamData.getProgress(this)) {
            teamData.setProgress(this, current);
        }
    }

    @Override
    public void writeData(Json5Object json, HolderLookup.Provider registries) {
        super.writeData(json, registries);
        json.addProperty("machine_id", machineId);
        json.addProperty("target_count", targetCount);
    }

    @Override
    public void readData(Json5Object json, HolderLookup.Provider registries) {
        super.readData(json, registries);
        machineId = json.has("machine_id") ? json.getAsJson5Primitive("machine_id").getAsString() : "any";
        targetCount = json.has("target_count") ? json.getAsJson5Primitive("target_count").getAsLong() : 1;
        // Missing keys give "any" and 1, and a zero or negative count is forced back to 1.
        if (targetCount <= 0) targetCount = 1;
    }

    @Override
    public void writeNetData(RegistryFriendlyByteBuf buf) {
        super.writeNetData(buf);
        // The field order here must match readNetData.
        buf.writeUtf(machineId);
        buf.writeVarLong(targetCount);
    }

    @Override
    public void readNetData(RegistryFriendlyByteBuf buf) {
        super.readNetData(buf);
        machineId = buf.readUtf();
        targetCount = buf.readVarLong();
    }

    @Override
    public void fillConfigGroup(EditableConfigGroup config) {
        super.fillConfigGroup(config);
        config.addEnum("machine_id", machineId, v -> machineId = v, MACHINE_NAME_MAP);
        // The editor uses a default and minimum of 1, the same floor that readData enforces.
        config.addLong("target_count", targetCount, v -> targetCount = v, 1, 1, Long.MAX_VALUE);
    }

    @Override
    public Component getAltTitle() {
        // A specific machine is named through its block translation key, so "zymex:bio_smelter_t2"
        // becomes block.zymex.bio_smelter_t2.
        String machineKey = "any".equals(machineId)
                ? "task.zymex.machine_processing.any_machine"
                : "block." + machineId.replace(":", ".");
        return Component.translatable("task.zymex.machine_processing",
                targetCount, Component.translatable(machineKey));
    }
}
