/*
 * Quest task whose progress copies a player's stored fluid production count, either the total or
 * the count for one chosen fluid. FTB Quests calls submitTask on a timer, and the task reads the
 * player's PlayerProcessingStats attachment. It raises the team's progress only when that stat is
 * higher, so progress never goes down. The chosen fluid and target travel through quest JSON,
 * network buffers and the quest editor.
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

public class FluidProductionTask extends Task {

    /**
     * These are the choices offered by the editor, and "any", listed first, is also the default.
     */
    private static final List<String> FLUID_IDS = List.of(
            "any",
            "zymex:iron_bio_slurry",
            "zymex:copper_bio_slurry",
            "zymex:gold_bio_slurry",
            "zymex:redstone_bio_slurry",
            "zymex:diamond_bio_slurry",
            "zymex:kuremonium_bio_slurry",
            "zymex:gefodium_bio_slurry",
            "zymex:silverium_bio_slurry",
            "zymex:nutrient_solution",
            "zymex:biogas",
            "zymex:ethanol",
            "zymex:bio_acid",
            "zymex:digestate"
    );

    /**
     * Each label key drops the namespace, so "zymex:biogas" uses
     * task.zymex.fluid_production.fluid.biogas.
     */
    private static final NameMap<String> FLUID_NAME_MAP = NameMap.of("any", FLUID_IDS)
            .nameKey(s -> "task.zymex.fluid_production.fluid." + s.replace("zymex:", ""))
            .create();

    private String fluidId = "any";
    /**
     * The target is in millibuckets, and getMaxProgress returns it as the amount progress must
     * reach.
     */
    private long targetAmountMb = 1000;

    public FluidProductionTask(long id, Quest quest) {
        super(id, quest);
    }

    @Override
    public TaskType getType() {
        return ZymexTaskTypes.FLUID_PRODUCTION;
    }

    @Override
    public long getMaxProgress() {
        return targetAmountMb;
    }

    @Override
    public int autoSubmitOnPlayerTick() {
        // Asks FTB Quests to call submitTask for online players every 20 ticks, about once a
        // second.
        return 20;
    }

    @Override
    public void submitTask(TeamData teamData, ServerPlayer player, ItemStack craftedItem) {
        if (teamData.isCompleted(this)) return;

        PlayerProcessingStats stats = player.getData(ModAttachments.PROCESSING_STATS.get());
        long current;
        if ("any".equals(fluidId)) {
            current = stats.getTotalFluidProduced();
        } else {
            current = stats.getFluidProduced(Identifier.parse(fluidId));
        }

        // Stats are kept per player but progress is kept per team, so only a larger value is
        // written. With team progress at 800, a member whose stat is 500 changes nothing, while a
        // member at 1200 sets progress to 1200, which is past a 1000 target.
        if (current > teamData.getProgress(this)) {
            teamData.setProgress(this, current);
        }
    }

    @Override
    public void writeData(Json5Object json, HolderLookup.Provider registries) {
        super.writeData(json, registries);
        json.addProperty("fluid_id", fluidId);
        json.addProperty("target_amount", targetAmountMb);
    }

    @Override
    public void readData(Json5Object json, HolderLookup.Provider registries) {
        super.readData(json, registries);
        fluidId = json.has("fluid_id") ? json.getAsJson5Primitive("fluid_id").getAsString() : "any";
        // Missing keys fall back to the field defaults. A zero or negative target is reset to
        // 1000, so the task never needs zero progress.
        targetAmountMb = json.has("target_amount") ? json.getAsJson5Primitive("target_amount").getAsLong() : 1000;
        if (targetAmountMb <= 0) targetAmountMb = 1000;
    }

    @Override
    public void writeNetData(RegistryFriendlyByteBuf buf) {
        super.writeNetData(buf);
        // readNetData reads the fields back in this same order, so changing one side alone desyncs
        // the buffer.
        buf.writeUtf(fluidId);
        buf.writeVarLong(targetAmountMb);
    }

    @Override
    public void readNetData(RegistryFriendlyByteBuf buf) {
        super.readNetData(buf);
        fluidId = buf.readUtf();
        targetAmountMb = buf.readVarLong();
    }

    @Override
    public void fillConfigGroup(EditableConfigGroup config) {
        super.fillConfigGroup(config);
        config.addEnum("fluid_id", fluidId, v -> fluidId = v, FLUID_NAME_MAP);
        // In the editor the default is 1000 and the minimum is 1, which agrees with readData's
        // rule.
        config.addLong("target_amount", targetAmountMb, v -> targetAmountMb = v, 1000, 1, Long.MAX_VALUE);
    }

    @Override
    public Component getAltTitle() {
        // A chosen fluid uses its fluid_type key, so "zymex:biogas" becomes
        // fluid_type.zymex.biogas.
        String fluidKey = "any".equals(fluidId)
                ? "task.zymex.fluid_production.any_fluid"
                : "fluid_type." + fluidId.replace(":", ".");
        return Component.translatable("task.zymex.fluid_production",
                targetAmountMb, Component.translatable(fluidKey));
    }
}
