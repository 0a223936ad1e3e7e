// Stand-in for FTB Quests' server quest file: the quests of the chapters in the quest folder and those the player adds, the team's progress, and the player tick that submits tasks.
package dev.ftb.mods.ftbquests.quest;

import de.marhali.json5.Json5;
import de.marhali.json5.Json5Element;
import de.marhali.json5.Json5Object;
import de.marhali.json5.config.Json5Options;
import dev.ftb.mods.ftbquests.quest.task.Task;
import dev.ftb.mods.ftbquests.quest.task.TaskType;
import dev.ftb.mods.ftbquests.quest.task.TaskTypes;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;

public final class QuestFile {
    /** Reads quest files and task data, and writes task data on one line. */
    public static final Json5 JSON5 = new Json5(Json5Options.builder().build());
    private static QuestFile current;

    private final MinecraftServer server;
    private final List<Quest> quests = new ArrayList<>();
    private final TeamData teamData = new TeamData();
    private long lastId;
    private int playerTicks;

    private QuestFile(MinecraftServer server) {
        this.server = server;
    }

    /** The server's quest file, read from the chapters in the quest folder when first asked for, once the server has started. */
    public static QuestFile get(MinecraftServer server) {
        if (current == null || current.server != server) {
            current = new QuestFile(server);
            current.loadChapters(FMLPaths.CONFIGDIR.get().resolve("ftbquests/quests/chapters"));
        }
        return current;
    }

    private void loadChapters(Path dir) {
        if (!Files.isDirectory(dir)) return;
        try (Stream<Path> files = Files.list(dir)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json5")).sorted().toList()) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    Json5Object chapter = (Json5Object) JSON5.parse(reader);
                    for (Json5Element element : chapter.getAsJson5Array("quests")) readQuest((Json5Object) element);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A quest: its hex id and its tasks, each with its hex id, its type and the type's own data. */
    private void readQuest(Json5Object json) {
        Quest quest = new Quest(readId(json));
        for (Json5Element element : json.getAsJson5Array("tasks")) {
            Json5Object task = (Json5Object) element;
            addTask(quest, TaskTypes.get(Identifier.parse(task.getAsJson5Primitive("type").getAsString())), readId(task), task);
        }
        quests.add(quest);
    }

    private long readId(Json5Object json) {
        long id = Long.parseUnsignedLong(json.getAsJson5Primitive("id").getAsString(), 16);
        lastId = Math.max(lastId, id);
        return id;
    }

    private static void addTask(Quest quest, TaskType type, long id, Json5Object data) {
        Task task = type.createTask(id, quest);
        task.readData(data, HolderLookup.Provider.BUILT_IN);
        quest.getTasks().add(task);
    }

    /** Adds a quest with one task of the given type, which reads the given data. */
    public Quest addQuest(TaskType type, Json5Object data) {
        Quest quest = new Quest(++lastId);
        addTask(quest, type, ++lastId, data);
        quests.add(quest);
        return quest;
    }

    public List<Quest> quests() {
        return quests;
    }

    public TeamData teamData() {
        return teamData;
    }

    /** Each player tick, submits every task whose tick interval has come round. */
    public void tickPlayer(ServerPlayer player) {
        playerTicks++;
        for (Quest quest : quests) {
            for (Task task : quest.getTasks()) {
                int every = task.autoSubmitOnPlayerTick();
                if (every > 0 && playerTicks % every == 0) task.submitTask(teamData, player, ItemStack.EMPTY);
            }
        }
    }
}
