package fr.zaldatra.zymex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.zaldatra.zymex.TestGame;
import fr.zaldatra.zymex.machine.BioDecenterScreen;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The machine screens as the player meets them: opened by right-click, painted, clicked. The GUI
 * is 427x240, so a 176x166 machine image has its corner at 125, 37; the I/O tab hangs left of it
 * at 103, 41, the auto-push button below at 103, 65, and the open I/O panel's front face is at 62, 64.
 */
class MachineScreensTest {
    private static final String[] MACHINES = {"anaerobic_digester", "bio_burner", "organic_compactor", "bio_smelter",
            "bio_macerator", "bio_centrifuge", "bio_decenter", "zymolytic_chamber", "basic_fluid_processor",
            "enzyme_purifier", "fermenter", "bio_generator"};
    /**
     * These screens have no auto-push button, so "I/O | AP" must be absent for them and present
     * for all the others.
     */
    private static final Set<String> NO_AUTO_PUSH = Set.of("bio_burner", "zymolytic_chamber", "bio_generator");
    /**
     * Any machine not listed gets "", which every output contains, so the status check applies
     * only to these two.
     */
    private static final Map<String, String> STATUS = Map.of("bio_generator", "Bio Generator | Idle | I/O",
            "zymolytic_chamber", "Zymolytic Chamber | Inactive | Rate: 0.0/t | Pollution: ");

    @TempDir
    Path dir;

    @Test
    void eachMachineOpensItsScreenWithVisibleLabels() {
        TestGame t = new TestGame(dir);
        for (String machine : MACHINES) {
            // Every machine is placed at the same spot, and "close" ends each round so the next
            // "use" opens the next screen.
            String out = t.run("place " + machine + " 0 64 2", "use 0 64 2", "screen " + machine + ".png", "close");
            assertTrue(out.contains("Screen)"), out);
            assertTrue(out.contains("Painted " + dir.resolve(machine + ".png") + " (427x240)"), out);
            // The I/O tab and auto-push labels are drawn in white: they show only with their alpha byte set.
            assertTrue(out.contains(" | I/O"), out);
            assertEquals(!NO_AUTO_PUSH.contains(machine), out.contains("I/O | AP"), out);
            // So do the generator's output and the chamber's status, in grey and green or red.
            assertTrue(out.contains(STATUS.getOrDefault(machine, "")), out);
        }
    }

    @Test
    void shiftClickOnAFaceClosesItToPipes() {
        TestGame t = new TestGame(dir);
        t.run("place bio_macerator 0 64 2 north", "use 0 64 2");
        assertTrue(t.run("insert 0 64 2 north minecraft:iron_ore 1").contains("Inserted 1"));
        // 110, 50 lies on the I/O tab at 103, 41 and opens the panel. The machine faces north, so
        // the front face at 62, 64 is the north face.
        t.run("click 110 50", "click 62 64 shift");
        assertEquals("No item access on the north face\n", t.run("insert 0 64 2 north minecraft:iron_ore 1"));
    }

    @Test
    void autoPushAndTankModeButtonsReachTheServer() {
        TestGame t = new TestGame(dir);
        // 110, 72 is the auto-push button below the tab at 103, 65; 250, 110 is the tank mode
        // button.
        t.run("place bio_macerator 0 64 2", "use 0 64 2", "click 110 72", "click 250 110");
        String saved = t.run("show 0 64 2");
        assertTrue(saved.contains("\"auto_push\":true") && saved.contains("\"fluid_tank_mode\":1"), saved);
        assertTrue(t.run("screen m.png 250 110").contains("Tooltip: Tank mode: void the excess"));
    }

    @Test
    void emptyUpgradeSlotHintIgnoresTheFilterSlotBesideIt() {
        // The block's saved state is read back as JSON, so the keys checked below are the saved
        // field names.
        TestGame t = new TestGame(dir);
        // The shift-click puts the filter in the slot after the upgrade slot; rejoining brings it to the client.
        t.run("place bio_macerator 0 64 2", "give enzymatic_filter_t1", "use 0 64 2", "click 142 187 shift", "close", "restart", "use 0 64 2");
        // 280, 80 hovers the empty upgrade slot. The hint must still show while the filter slot
        // beside it is filled.
        assertTrue(t.run("screen u.png 280 80").contains("Tooltip: Upgrade slot: enzymes"));
    }

    @Test
    void aTankIsPaintedInItsFluidsTint() throws Exception {
        TestGame t = new TestGame(dir);
        t.run("place bio_decenter 0 64 2", "fill 0 64 2 up iron_bio_slurry 5000", "use 0 64 2", "screen d.png");
        BufferedImage image = ImageIO.read(dir.resolve("d.png").toFile());
        // 125, 37 is the machine image's corner in the 427x240 GUI, so this pixel lies 10 right
        // and 48 down inside the tank.
        int pixel = image.getRGB(125 + BioDecenterScreen.X_TANK + 10, 37 + BioDecenterScreen.Y_TANK + 48);
        // The still sprite is grey, so each channel is the iron slurry tint's scaled alike.
        int tint = 0xA0785A;
        // The scale comes from red; above 0.5 rules out a dark or unpainted tank.
        double scale = (pixel >> 16 & 0xFF) / (double) (tint >> 16 & 0xFF);
        assertTrue(scale > 0.5, Integer.toHexString(pixel));
        // Shifts 0, 8 and 16 are blue, green and red, each allowed 3 for rounding. For example,
        // red 128 against 0xA0 (160) gives 0.8, so green must be near 0.8 × 0x78 = 96.
        for (int shift = 0; shift <= 16; shift += 8) assertEquals(scale * (tint >> shift & 0xFF), pixel >> shift & 0xFF, 3);
    }

    @Test
    void hudShowsTheChunksPollutionAndItsKeyTogglesIt() {
        TestGame t = new TestGame(dir);
        String key = "key key.zymex.toggle_pollution_overlay";
        // The first key press hides the overlay and the second brings it back with the same value.
        assertTrue(t.run("/zymex pollution set 40", "tick 20", "hud h.png").contains("Text: Pollution: 40.0 / 100"));
        assertFalse(t.run(key, "tick", "hud h.png").contains("Pollution"));
        assertTrue(t.run(key, "tick", "hud h.png").contains("Pollution: 40.0"));
    }
}
