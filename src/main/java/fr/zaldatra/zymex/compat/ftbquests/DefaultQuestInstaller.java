/*
 * When the server starts, copies a default FTB Quests chapter from the mod's classpath resources
 * into the config folder, plus a data.json5 if none exists there yet. The chapter file is the only
 * marker. While config/ftbquests/quests/chapters/zymex.json5 exists nothing is written, and
 * deleting that file makes the next start install it again.
 */
package fr.zaldatra.zymex.compat.ftbquests;

import fr.zaldatra.zymex.Zymex;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

public class DefaultQuestInstaller {

    private static final String QUEST_CONFIG_DIR = "ftbquests/quests";
    private static final String CHAPTERS_DIR = "chapters";
    private static final String ZYMEX_CHAPTER_FILE = "zymex.json5";
    private static final String DATA_FILE = "data.json5";

    // Classpath resources paths (from the mod JAR)
    private static final String RESOURCE_BASE = "/data/zymex/default_quests/";

    public static void onServerStarting(ServerStartingEvent event) {
        Path configDir = FMLPaths.CONFIGDIR.get();
        Path questDir = configDir.resolve(QUEST_CONFIG_DIR);
        Path chaptersDir = questDir.resolve(CHAPTERS_DIR);
        Path chapterFile = chaptersDir.resolve(ZYMEX_CHAPTER_FILE);

        // Only install if the chapter file doesn't already exist (first launch)
        if (Files.exists(chapterFile)) {
            Zymex.LOGGER.debug("Zymex quest chapter already exists at {}, skipping installation", chapterFile);
            return;
        }

        // Directories are created first because Files.copy does not create missing parent folders.
        // If copying data.json5 fails, the chapter copy is skipped as well. If only the chapter
        // copy fails, the next start retries it and leaves the existing data file untouched.
        try {
            // Create directories
            Files.createDirectories(chaptersDir);

            // Install data.json5 if missing
            Path dataFile = questDir.resolve(DATA_FILE);
            if (!Files.exists(dataFile)) {
                copyResource(RESOURCE_BASE + DATA_FILE, dataFile);
                Zymex.LOGGER.debug("Created default FTB Quests data.json5");
            }

            // Install the chapter
            copyResource(RESOURCE_BASE + CHAPTERS_DIR + "/" + ZYMEX_CHAPTER_FILE, chapterFile);
            Zymex.LOGGER.info("Installed default Zymex quest chapter to {}", chapterFile);

        } catch (IOException e) {
            Zymex.LOGGER.warn("Failed to install default Zymex quests", e);
        }
    }

    private static void copyResource(String resourcePath, Path target) throws IOException {
        // The leading slash makes the path absolute from the classpath root. A missing resource
        // yields null, which is turned into an IOException so the caller logs a single warning. An
        // existing target file is overwritten.
        try (InputStream is = DefaultQuestInstaller.class.getResourceAsStream(resourcePath)) {
            if (is == null) {
                throw new IOException("Resource not found in mod JAR: " + resourcePath);
            }
            Files.copy(is, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
