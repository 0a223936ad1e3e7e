/*
 * Tests per-player processing stats and the FTB Quests integration. runMachines gives a Bio
 * Smelter and a Fermenter fixed inputs so they produce known amounts: 2 items smelted and 250 mB
 * of ethanol. The stats test reads these totals before and after a restart. The quest tests check
 * that the default chapter is installed into an empty config and left alone when it already
 * exists, and that each of the three task types counts progress up to completion.
 */
package fr.zaldatra.zymex.compat.ftbquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zaldatra.zymex.TestGame;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 27 and 28: processing stats per player, and the FTB Quests task types and chapter. */
class ProcessingQuestsTest {

    // A Bio Smelter smelts 2 raw iron and a Fermenter turns 4 sugar and 500 mB of water into
    // 250 mB of ethanol, next to the player.
    private static void runMachines(TestGame t) {
        // Each machine gets 10000 FE and its inputs through its north face. The 300 ticks must be
        // enough for both recipes to finish, since the counts asserted later depend on it.
        t.run("place zymex:bio_smelter 1 64 0", "energy 1 64 0 north 10000", "insert 1 64 0 north minecraft:raw_iron 2",
                "place zymex:fermenter 3 64 0", "energy 3 64 0 north 10000", "fill 3 64 0 north minecraft:water 500",
                "insert 3 64 0 north minecraft:sugar 4", "tick 300");
    }

    @Test
    void machinesRaiseThePlayersStatsPerMachineAndFluid(@TempDir Path dir) {
        TestGame t = new TestGame(dir);
        // A new player has no stats yet, so the command prints only this line.
        assertEquals("No processing stats\n", t.run("stats"));
        runMachines(t);
        String stats = t.run("stats");
        assertTrue(stats.contains("Processed in zymex:bio_smelter: 2"), stats);
        assertTrue(stats.contains("Produced zymex:ethanol: 250 mB"), stats);
        // The stats are the player's own attachment, so they come back with the player.
        t.run("restart");
        // The entire stats text must match, so every line has to survive the restart, not only the
        // two checked above.
        assertEquals(stats, t.run("stats"));
    }

    @Test
    void defaultChapterIsInstalledAndTheThreeTaskTypesComplete(@TempDir Path dir) throws IOException {
        TestGame t = new TestGame(dir);
        Path quests = dir.resolve("config/ftbquests/quests");
        // data.json5 exists right after the first start in an empty folder, which shows the
        // default quest files were written.
        assertTrue(Files.exists(quests.resolve("data.json5")));
        // The shipped chapter is read through the three task classes.
        String chapter = t.run("quests");
        assertTrue(chapter.contains("zymex:machine_processing {\"machine_id\":\"zymex:organic_compactor\",\"target_count\":16} 0/16"), chapter);
        assertTrue(chapter.contains("zymex:fluid_production {\"fluid_id\":\"zymex:biogas\",\"target_amount\":1000} 0/1000"), chapter);
        assertTrue(chapter.contains("zymex:pollution_level {\"target_level\":25.0} 0/1"), chapter);

        // The targets match exactly what runMachines produces: 2 smelted raw iron and 250 mB of
        // ethanol. The pollution target of 30 is reached later through the set command.
        t.run("quest zymex:machine_processing {machine_id: 'zymex:bio_smelter', target_count: 2}",
                "quest zymex:fluid_production {fluid_id: 'zymex:ethanol', target_amount: 250}",
                "quest zymex:pollution_level {target_level: 30}", "tick 40");
        // The integer 30 from the command is printed as 30.0, and the task stays at 0/1 until
        // pollution is raised.
        assertTrue(t.run("quests").contains("{\"target_level\":30.0} 0/1\n"));
        runMachines(t);
        // 40 is above the target of 30, and the 40 ticks give the task time to register the new
        // level.
        t.run("/zymex pollution set 40", "tick 40");
        String done = t.run("quests");
        assertTrue(done.contains("{\"machine_id\":\"zymex:bio_smelter\",\"target_count\":2} 2/2 completed"), done);
        assertTrue(done.contains("{\"fluid_id\":\"zymex:ethanol\",\"target_amount\":250} 250/250 completed"), done);
        assertTrue(done.contains("{\"target_level\":30.0} 1/1 completed"), done);
    }

    @Test
    void chapterAlreadyThereIsLeftAlone(@TempDir Path dir) throws IOException {
        // The chapter file is written before the game starts, so startup finds an existing
        // chapter.
        Path chapter = dir.resolve("config/ftbquests/quests/chapters/zymex.json5");
        Files.createDirectories(chapter.getParent());
        Files.writeString(chapter, "{quests: []}");
        TestGame t = new TestGame(dir);
        assertEquals("{quests: []}", Files.readString(chapter));
        // "../data.json5" resolves to quests/data.json5. Its absence shows that an existing
        // chapter stops the whole install, not just the chapter overwrite.
        assertFalse(Files.exists(chapter.getParent().resolve("../data.json5")));
        // The existing chapter has no quests, so the command prints nothing at all.
        assertEquals("", t.run("quests"));
    }
}
