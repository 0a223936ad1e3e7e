// Stand-in for the player's quest book and stats: the stats, quest and quests actions.
package net.minecraft.client.main;

import de.marhali.json5.Json5Object;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.QuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.Task;
import dev.ftb.mods.ftbquests.quest.task.TaskTypes;
import fr.zaldatra.zymex.registry.ModAttachments;
import fr.zaldatra.zymex.stats.PlayerProcessingStats;
import java.io.IOException;
import java.util.Arrays;
import java.util.TreeMap;
import net.minecraft.core.HolderLookup;

final class QuestVerbs {
    private QuestVerbs() {
    }

    static void register(Game game) {
        game.verb("stats", QuestVerbs::stats);
        game.verb("quest", QuestVerbs::quest);
        game.verb("quests", QuestVerbs::quests);
    }

    /** stats: the items the player has processed per machine and the fluid produced per fluid. */
    private static void stats(Game game, String[] args) {
        PlayerProcessingStats stats = game.player().getData(ModAttachments.PROCESSING_STATS.get());
        new TreeMap<>(stats.getAllItemsProcessed()).forEach((machine, count) -> game.out.println("Processed in " + machine + ": " + count));
        new TreeMap<>(stats.getAllFluidProduced()).forEach((fluid, amount) -> game.out.println("Produced " + fluid + ": " + amount + " mB"));
        if (stats.getAllItemsProcessed().isEmpty() && stats.getAllFluidProduced().isEmpty()) game.out.println("No processing stats");
    }

    /** quest <task type> <json5 data>: adds a quest with that one task, which reads the data. */
    private static void quest(Game game, String[] args) throws IOException {
        String text = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        Json5Object data = text.isEmpty() ? new Json5Object() : (Json5Object) QuestFile.JSON5.parse(text);
        Quest quest = QuestFile.get(game.server()).addQuest(TaskTypes.get(Game.id(args[0])), data);
        game.out.println("Added quest " + Long.toHexString(quest.getId()) + ": " + describe(quest.getTasks().get(0)));
    }

    /** quests: each task of each quest with its progress, and whether it is completed. */
    private static void quests(Game game, String[] args) throws IOException {
        QuestFile file = QuestFile.get(game.server());
        TeamData team = file.teamData();
        for (Quest quest : file.quests()) {
            for (Task task : quest.getTasks()) {
                game.out.println("Quest " + Long.toHexString(quest.getId()) + ": " + describe(task) + " " + team.getProgress(task) + "/" + task.getMaxProgress()
                        + (team.isCompleted(task) ? " completed" : ""));
            }
        }
    }

    /** The task's type and its data as the task writes it. */
    private static String describe(Task task) throws IOException {
        Json5Object data = new Json5Object();
        task.writeData(data, HolderLookup.Provider.BUILT_IN);
        return task.getType().getId() + " " + QuestFile.JSON5.serialize(data);
    }
}
