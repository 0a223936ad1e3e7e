package fr.zaldatra.zymex;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import net.minecraft.client.main.Game;

/**
 * Starts the game as Main does, in a fresh folder, and runs actions on it, returning what they
 * printed.
 */
public final class TestGame {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    public final Game game;

    public TestGame(Path gameDir) {
        // Autoflush is on, so each line printed reaches the buffer before run reads it.
        game = Game.start(gameDir, new PrintStream(buffer, true, StandardCharsets.UTF_8));
    }

    public String run(String... lines) {
        // Clears earlier output, including whatever the start printed, so run returns only what
        // these lines printed.
        buffer.reset();
        for (String line : lines) game.run(line);
        return buffer.toString(StandardCharsets.UTF_8);
    }
}
