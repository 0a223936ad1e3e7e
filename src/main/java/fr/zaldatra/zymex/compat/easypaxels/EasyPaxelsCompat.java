/*
 * Adds three paxel items to the Easy Paxels registration event, but only when that mod is present,
 * and records whether the hook was set up.
 */
package fr.zaldatra.zymex.compat.easypaxels;

import fr.zaldatra.paxels.api.RegisterPaxelsEvent;
import fr.zaldatra.zymex.Zymex;
import fr.zaldatra.zymex.registry.ModItems;

import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;

public class EasyPaxelsCompat {

    private static boolean loaded = false;

    public static void init() {
        // The loaded flag becomes true only after addListener returns. If anything throws,
        // isLoaded stays false and the error is logged instead of stopping startup.
        if (ModList.get().isLoaded("easypaxels")) {
            try {
                NeoForge.EVENT_BUS.addListener(EasyPaxelsCompat::onRegisterPaxels);
                loaded = true;
                Zymex.LOGGER.info("Easy Paxels integration enabled");
            } catch (Exception e) {
                Zymex.LOGGER.warn("Failed to initialize Easy Paxels integration", e);
            }
        } else {
            Zymex.LOGGER.debug("Easy Paxels not found, skipping integration");
        }
    }

    private static void onRegisterPaxels(RegisterPaxelsEvent event) {
        event.accept(ModItems.KUREMONIUM_PAXEL.get());
        event.accept(ModItems.GEFODIUM_PAXEL.get());
        event.accept(ModItems.SILVERIUM_PAXEL.get());
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
