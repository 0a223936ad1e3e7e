// Stand-in for the game's data run: loads the mod, fires GatherDataEvent and runs the providers it adds into --output.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.main.Game;
import net.minecraft.core.HolderLookup;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        Path output = null;
        // Reads only --output, whereas the game's data run also takes options such as --input and
        // --all.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--output")) output = Path.of(args[i + 1]);
        }
        if (output == null) throw new IllegalArgumentException("Usage: net.minecraft.data.Main --output <dir>");
        GatherDataEvent event = Game.loadedModBus(System.out).post(new GatherDataEvent.Client(
                new PackOutput(output), CompletableFuture.completedFuture(HolderLookup.Provider.BUILT_IN)));
        for (DataProvider provider : event.providers()) {
            long start = System.nanoTime();
            provider.run().join();
            System.out.println(provider.getName() + " finished after " + (System.nanoTime() - start) / 1_000_000 + " ms");
        }
        System.out.println("All " + event.providers().size() + " providers wrote into " + output.toAbsolutePath());
    }
}
