/*
 * Turns on the FTB Quests integration only when that mod is loaded, by registering the Zymex task
 * types and then the server-start listener that installs the default chapter.
 */
package fr.zaldatra.zymex.compat.ftbquests;

import fr.zaldatra.zymex.Zymex;
import fr.zaldatra.zymex.compat.ftbquests.task.ZymexTaskTypes;

import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;

public class FTBQuestsCompat {

    private static boolean loaded = false;

    public static void init() {
        if (ModList.get().isLoaded("ftbquests")) {
            try {
                // Task types are registered before the listener is added. If registration throws,
                // the listener is never added and loaded stays false.
                ZymexTaskTypes.register();
                NeoForge.EVENT_BUS.addListener(DefaultQuestInstaller::onServerStarting);
                loaded = true;
                Zymex.LOGGER.info("FTB Quests integration enabled");
            } catch (Exception e) {
                Zymex.LOGGER.warn("Failed to initialize FTB Quests integration", e);
            }
        } else {
            Zymex.LOGGER.debug("FTB Quests not found, skipping integration");
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
