/*
 * Runs the game's real entry point with two pollution commands fed through standard input and
 * checks what they print for chunk 0, 0.
 */
package fr.zaldatra.zymex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The game's start, fed actions on standard input as the README shows. */
class StartTest {
    @TempDir
    Path dir;

    @Test
    void startLoadsTheModAndAnswersThePollutionCommands() throws Exception {
        // Both streams are process-wide, so they are saved here and restored in finally, even if
        // Main.main throws.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream("/zymex pollution set 40\n/zymex pollution get\n".getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
            Main.main(new String[] {"--gameDir", dir.toString()});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        // The two answers must appear back to back: set reports the new value, and get then reads
        // back that same 40.0%.
        assertTrue(text.contains("Pollution of chunk [0, 0] set to 40.0%\nPollution of chunk [0, 0]: 40.0%\n"), text);
    }
}
