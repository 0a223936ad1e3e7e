// Stand-in for the game's entry point: starts the game in a folder and reads actions from standard input.
package net.minecraft.client.main;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public final class Main {
    private Main() {
    }

    /** Arguments: [--gameDir DIR] (default: run). */
    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of("run");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
        }
        Game game = Game.start(gameDir, System.out);
        game.runScript(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    }
}
