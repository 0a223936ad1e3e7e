package fr.zaldatra.zymex.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zaldatra.zymex.TestGame;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each machine as a player and its pipes and cables meet it: placed next to the player (who stands
 * at 0 64 0), given energy and inputs through its faces, ticked, emptied through its faces.
 * Placed facing north, a machine's bottom face is OUTPUT and the others INPUT.
 */
class MachinesTest {
    @TempDir
    Path dir;

    /**
     * The machine sits at 1 64 0 beside the player, fed 1000 FE through its north face, which is
     * an INPUT face.
     */
    private TestGame powered(String machine) {
        TestGame t = new TestGame(dir);
        t.run("place " + machine + " 1 64 0", "energy 1 64 0 north 1000");
        return t;
    }

    private static void assertHas(String out, String expected) {
        assertTrue(out.contains(expected), out);
    }

    @Test
    void digesterProcesses() {
        TestGame t = powered("anaerobic_digester");
        // 110 ticks leaves some slack over the digester's 100-tick recipe.
        t.run("insert 1 64 0 north minecraft:brown_mushroom 1", "tick 110");
        assertHas(t.run("extract 1 64 0 down"), "Extracted 1 zymex:raw_catalytic_enzyme");
    }

    @Test
    void compactorCompacts() {
        TestGame t = powered("organic_compactor_t2");
        t.run("insert 1 64 0 north minecraft:apple 1", "tick 185");
        assertHas(t.run("extract 1 64 0 down"), "Extracted 1 zymex:bio_mass_pellet");
    }

    @Test
    void smelterUsesItsSecondaryInputAndPlainSmelting() {
        TestGame t = powered("bio_smelter");
        t.run("give minecraft:iron_ingot", "give bio_mass_pellet", "use 1 64 0", "shift 32", "shift 33", "close", "tick 210");
        assertHas(t.run("extract 1 64 0 down"), "Extracted 1 zymex:bio_alloy_ingot");
        // Raw kuremonium goes through the plain smelting path, after more energy is given.
        t.run("energy 1 64 0 north 1000", "insert 1 64 0 north zymex:raw_kuremonium 1", "tick 120");
        assertHas(t.run("extract 1 64 0 down"), "Extracted 1 zymex:kuremonium_ingot");
    }

    @Test
    void maceratorFillsItsTankAndFollowsItsTankMode() {
        // Nine ores, one more than the tank can hold at 500 mB each.
        TestGame t = powered("bio_macerator");
        // The top face becomes the enzyme input through the screen's I/O panel.
        t.run("give minecraft:copper_ore 9", "use 1 64 0", "shift 31", "click 110 50", "click 62 46", "click 62 46",
                "click 62 46", "close", "insert 1 64 0 up raw_catalytic_enzyme 9", "energy 1 64 0 north 1000", "tick 1300");
        // Stop when full: eight batches of 500 mB fill the 4000 mB tank and the ninth ore waits.
        String full = t.run("show 1 64 0");
        // Slot 0 still holds the ninth ore, and 8 × 500 = 4000 mB fills the tank.
        assertTrue(full.contains("\"0\":{\"id\":\"minecraft:copper_ore\",\"count\":1}") && full.contains("\"amount\":4000"), full);
        // Dump excess: the ninth ore is processed into the full tank and its slurry is lost.
        t.run("use 1 64 0", "click 250 110", "close", "tick 150");
        // The first click moves the tank mode on one step, to dumping the excess.
        String excess = t.run("show 1 64 0");
        assertTrue(!excess.contains("minecraft:copper_ore") && excess.contains("\"amount\":4000"), excess);
        // Dump everything: the tank is voided before each tick's work.
        t.run("use 1 64 0", "click 250 110", "close", "tick 1");
        // A second click, one more step, switches it to dumping everything.
        assertEquals("Drained nothing\n", t.run("drain 1 64 0 down"));
    }

    @Test
    void centrifugeGivesSeveralOutputsThatMustFitTogether() {
        TestGame t = powered("bio_centrifuge");
        // Each 175-tick wait covers one batch: dirt, dirt, gravel, then sand.
        t.run("insert 1 64 0 north minecraft:dirt 2", "tick 175", "insert 1 64 0 north minecraft:dirt 2", "tick 175",
                "insert 1 64 0 north minecraft:gravel 3", "tick 175", "insert 1 64 0 north minecraft:sand 4", "tick 175");
        // Sand gives 3 flint and 1 gravel; the flint would stack, but the gravel has no slot: nothing is used.
        String waiting = t.run("show 1 64 0");
        assertHas(waiting, "\"inventory\":{\"size\":7,\"0\":{\"id\":\"minecraft:sand\",\"count\":4},"
                + "\"1\":{\"id\":\"minecraft:clay_ball\",\"count\":2},\"2\":{\"id\":\"minecraft:sand\",\"count\":2},"
                + "\"3\":{\"id\":\"minecraft:flint\",\"count\":2},\"4\":{\"id\":\"minecraft:iron_nugget\",\"count\":1}}");
        // 1000 FE less three recipes at 200 FE each leaves 400. Sand's recipe has not run, so it
        // used nothing.
        assertHas(waiting, "\"energy\":400");
        // Once the clay is taken, the flint goes onto its stack and the gravel into the freed slot.
        assertHas(t.run("extract 1 64 0 down 2", "tick 175", "show 1 64 0"), "\"1\":{\"id\":\"minecraft:gravel\",\"count\":1},"
                + "\"2\":{\"id\":\"minecraft:sand\",\"count\":2},\"3\":{\"id\":\"minecraft:flint\",\"count\":5}");
        // The sand recipe took the next 200 FE.
        assertHas(t.run("show 1 64 0"), "\"energy\":200");
    }

    @Test
    void decenterTurnsFluidIntoItems() {
        TestGame t = powered("bio_decenter");
        // 125 mB is exactly one batch.
        t.run("fill 1 64 0 north copper_bio_slurry 125", "tick 215");
        assertHas(t.run("extract 1 64 0 down"), "Extracted 1 zymex:dirty_copper_dust");
    }

    @Test
    void purifierTakesItemAndFluid() {
        TestGame t = powered("enzyme_purifier");
        t.run("fill 1 64 0 north nutrient_solution 250", "insert 1 64 0 north raw_lysis_enzyme 1", "tick 160");
        assertHas(t.run("extract 1 64 0 down"), "Extracted 1 zymex:purified_lysis_enzyme");
    }

    @Test
    void fermenterMakesFluid() {
        TestGame t = powered("fermenter");
        t.run("fill 1 64 0 north minecraft:water 500", "insert 1 64 0 north minecraft:sugar 4", "tick 160");
        // 500 mB of water and 4 sugar make one batch of 250 mB.
        assertHas(t.run("drain 1 64 0 down"), "Drained 250 mB of zymex:ethanol");
    }

    @Test
    void fluidProcessorMixesTwoFluids() {
        TestGame t = powered("basic_fluid_processor");
        // The top face becomes the second input through the screen's I/O panel.
        t.run("use 1 64 0", "click 110 50", "click 62 46", "click 62 46", "click 62 46", "close");
        t.run("fill 1 64 0 north ethanol 250", "fill 1 64 0 up nutrient_solution 250", "tick 290");
        assertHas(t.run("drain 1 64 0 down"), "Drained 250 mB of zymex:bio_acid");
    }

    @Test
    void burnerPushesEnergyIntoItsNeighbour() {
        TestGame t = new TestGame(dir);
        // The digester gets no energy command: all it holds comes from the burner. 19 producing
        // ticks × 250 FE = 4750.
        t.run("place bio_burner 1 64 0", "place anaerobic_digester 2 64 0", "insert 1 64 0 up minecraft:coal 1", "tick 20");
        // The first tick lights the coal; each next one makes 250 FE, pushed out through the east face.
        assertHas(t.run("energy 2 64 0 north"), "Energy: 4750 / 10000 FE");
    }

    @Test
    void burnerGivesBackTheBucketOfALavaBucket() {
        TestGame t = new TestGame(dir);
        t.run("place bio_burner 1 64 0", "insert 1 64 0 up minecraft:lava_bucket 1", "tick 2");
        // Two ticks are enough for the empty bucket to come back into slot 0.
        assertHas(t.run("show 1 64 0"), "\"0\":{\"id\":\"minecraft:bucket\",\"count\":1}");
    }

    @Test
    void generatorBurnsBiogasIntoEnergy() {
        TestGame t = new TestGame(dir);
        t.run("place bio_generator 1 64 0", "place anaerobic_digester 2 64 0", "fill 1 64 0 up biogas 50", "tick 10");
        // 5 mB per tick at 100 FE per mB.
        assertHas(t.run("energy 2 64 0 north"), "Energy: 5000 / 10000 FE");
        // The biogas went in through the top face; the front face takes no fluid.
        assertEquals("No fluid access on the north face\n", t.run("fill 1 64 0 north ethanol 100"));
    }

    @Test
    void chamberCleansItsChunkWithEnergyAndAFilter() {
        TestGame t = powered("zymolytic_chamber");
        // Shift-click 28 moves the filter from the player's inventory into the chamber.
        t.run("/zymex pollution set 50", "give enzymatic_filter_t1", "use 1 64 0", "shift 28");
        // The filter stands in the frame the screen draws.
        assertHas(t.run("screen c.png 224 81"), "Tooltip: Enzymatic Filter (Tier 1)");
        t.run("close", "tick 5");
        // 200 FE a tick for five ticks, each removing 0.07, plus 0.005 of natural decay.
        assertHas(t.run("/zymex pollution get"), "49.6%");
        // The filter wore one point per tick over the five ticks, and 50 − 5 × 0.07 − 0.005 =
        // 49.645 reads as 49.6%.
        assertHas(t.run("show 1 64 0"), "\"zymex:filter_damage\":5");
    }

    @Test
    void enzymesChangeSpeedAndYield() {
        // The tier 2 digester, on which each enzyme lasts two recipes.
        TestGame t = powered("anaerobic_digester_t2");
        // The top face becomes an upgrade input through the screen's I/O panel.
        t.run("use 1 64 0", "click 110 50", "click 62 46", "click 62 46", "click 62 46", "close",
                "insert 1 64 0 up raw_fermentation_enzyme 1", "insert 1 64 0 up raw_lysis_enzyme 1",
                "insert 1 64 0 north minecraft:brown_mushroom 2", "tick 95");
        // Speed 1.2 turns 100 ticks into 83, so the first recipe ends by tick 95; yield 2.0 doubles its
        // result; on tier 2 an enzyme lasts two recipes.
        assertHas(t.run("extract 1 64 0 down"), "Extracted 2 zymex:raw_catalytic_enzyme");
        // One recipe used, so each enzyme has one recipe left.
        assertHas(t.run("show 1 64 0"), "\"remaining_speed_recipes\":1,\"remaining_yield_recipes\":1");
    }

    @Test
    void filterCutsEmissionsAndWearsOut() {
        TestGame t = powered("anaerobic_digester");
        t.run("insert 1 64 0 north minecraft:brown_mushroom 1", "tick 50");
        // An unfiltered digester adds 1.0 over these 50 ticks.
        assertHas(t.run("/zymex pollution get"), "1.0%");
        TestGame filtered = powered("anaerobic_digester");
        filtered.run("give enzymatic_filter_t1", "use 1 64 0", "shift 31", "close", "insert 1 64 0 north minecraft:brown_mushroom 1", "tick 105");
        // The tier 1 filter cuts 15 %: 100 ticks emit 1.7 instead of 2.0.
        assertHas(filtered.run("/zymex pollution get"), "1.6%");
        // The filter wore one point over this run.
        assertHas(filtered.run("show 1 64 0"), "\"zymex:filter_damage\":1");
    }

    @Test
    void facesDecideWhatPipesReachAndAutoPushFillsTheNeighbour() {
        TestGame t = powered("anaerobic_digester");
        // The bottom face is OUTPUT, so nothing goes in; the front face is INPUT, so nothing comes
        // out.
        assertEquals("Inserted 0 minecraft:brown_mushroom\n", t.run("insert 1 64 0 down minecraft:brown_mushroom 1"));
        assertEquals("Extracted nothing\n", t.run("extract 1 64 0 north"));
        // The compactor sits below at 1 63 0; 110, 72 turns auto-push on.
        t.run("place organic_compactor 1 63 0", "insert 1 64 0 north minecraft:brown_mushroom 1", "use 1 64 0", "click 110 72", "close");
        t.run("tick 125");
        // The output was pushed down into the compactor's input through its top face.
        assertHas(t.run("show 1 63 0"), "\"0\":{\"id\":\"zymex:raw_catalytic_enzyme\",\"count\":1}");
    }

    @Test
    void machinesKeepTheirStateAcrossRestart() {
        TestGame t = powered("bio_decenter");
        t.run("fill 1 64 0 north copper_bio_slurry 250", "tick 220");
        String before = t.run("show 1 64 0");
        t.run("restart");
        // The saved state must read back exactly the same after a restart.
        assertEquals(before, t.run("show 1 64 0"));
        // One dust made, the second batch under way on the rest of the slurry.
        assertTrue(before.contains("zymex:dirty_copper_dust") && before.contains("\"amount\":125")
                && before.contains("\"energy\":600") && !before.contains("\"progress\":0"), before);
    }

    @Test
    void everyMachineBlockHasItsCapabilities() {
        TestGame t = new TestGame(dir);
        String[] machines = {"anaerobic_digester", "bio_burner", "organic_compactor", "bio_smelter", "bio_macerator",
                "bio_centrifuge", "bio_decenter", "zymolytic_chamber"};
        for (String machine : machines) {
            // Both tiers are placed in turn at the same spot. Only the stored 0 FE is checked,
            // since capacity differs between blocks.
            for (String block : new String[] {machine, machine + "_t2"}) {
                t.run("place " + block + " 1 64 0");
                assertHas(t.run("energy 1 64 0 north"), "Energy: 0 / ");
            }
        }
    }
}
