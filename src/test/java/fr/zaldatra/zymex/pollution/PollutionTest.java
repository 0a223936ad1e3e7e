/*
 * Each test starts a fresh TestGame in the JUnit temporary directory, feeds it command lines
 * through run and compares the text replies, so the assertions depend on the exact wording and on
 * the one-decimal percent format.
 */
package fr.zaldatra.zymex.pollution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zaldatra.zymex.TestGame;
import java.nio.file.Path;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.permissions.PermissionSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Chunk pollution: the command, decay, its effect on machines, and what reaches the client. */
class PollutionTest {
    @TempDir
    Path dir;

    @Test
    void commandSetsAndReadsOneChunkForOperatorsOnly() {
        TestGame t = new TestGame(dir);
        // Block x 40 and z -5 fall in chunk [2, -1], since 40 / 16 rounds down to 2 and -5 / 16
        // rounds down to -1; the get below at 47, -16 lands in the same chunk.
        assertEquals("Pollution of chunk [2, -1] set to 40.0%\n", t.run("/zymex pollution set 40 40 64 -5"));
        assertEquals("Pollution of chunk [2, -1]: 40.0%\n", t.run("/zymex pollution get 47 70 -16"));
        assertEquals("Pollution of chunk [0, 0]: 0.0%\n", t.run("/zymex pollution get"));
        // 150 is above the argument's maximum of 100, so parsing fails before the command runs.
        assertTrue(t.run("/zymex pollution set 150").contains("Float must not be more than 100.0"));
        // A source with permission level ALL is not an operator, so its set leaves chunk [0, 0] at
        // 0, as the next get shows.
        t.game.command("zymex pollution set 10", new PermissionSet(PermissionLevel.ALL));
        assertEquals("Pollution of chunk [0, 0]: 0.0%\n", t.run("/zymex pollution get"));
    }

    @Test
    void pollutionIsSavedWithItsChunkAndDecaysOverTime() {
        TestGame t = new TestGame(dir);
        t.run("/zymex pollution set 40", "tick 500", "restart", "tick 500");
        assertEquals("Pollution of chunk [0, 0]: 39.0%\n", t.run("/zymex pollution get"));
    }

    @Test
    void pollutionSlowsMachines() {
        TestGame t = new TestGame(dir);
        t.run("/zymex pollution set 80", "place anaerobic_digester 1 64 0", "energy 1 64 0 north 1000",
                "insert 1 64 0 north minecraft:brown_mushroom 1", "tick 150");
        // At 80 % the efficiency is 0.44 and falls as the digester adds to it: the 100 tick recipe
        // takes about 246 ticks.
        assertEquals("Extracted nothing\n", t.run("extract 1 64 0 down"));
        // 150 + 110 = 260 ticks, past the roughly 246 the slowed recipe needs.
        t.run("tick 110");
        assertEquals("Extracted 1 zymex:raw_catalytic_enzyme\n", t.run("extract 1 64 0 down"));
    }

    @Test
    void clientReceivesItsChunksPollutionAndLitMachinesGiveOffParticles() {
        TestGame t = new TestGame(dir);
        t.run("/zymex pollution set 40", "tick 20");
        assertEquals(40.0f, ClientPollutionData.getLevel(), 0.05f);
        assertEquals(0.72f, ClientPollutionData.getEfficiency(), 0.01f);
        t.run("place anaerobic_digester 1 64 0", "energy 1 64 0 north 1000", "insert 1 64 0 north minecraft:brown_mushroom 1");
        assertTrue(t.run("tick 20").contains("particles spawned, the last: dust #FF"));
    }
}
