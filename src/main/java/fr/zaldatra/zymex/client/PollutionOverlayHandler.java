/*
 * Draws a pollution readout in the top-left of the HUD and lets the player hide it with a key.
 * registerLayer and registerKeyMapping run once at setup. onClientTick then flips the shared
 * static enabled flag once per press, and render checks that flag each frame before drawing the
 * level, the maximum and the efficiency read from ClientPollutionData, colored by how close the
 * level is to the maximum.
 */
package fr.zaldatra.zymex.client;

import com.mojang.blaze3d.platform.InputConstants;

import fr.zaldatra.zymex.pollution.ClientPollutionData;
import fr.zaldatra.zymex.pollution.PollutionData;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class PollutionOverlayHandler {
    private static final Identifier LAYER_ID = Identifier.fromNamespaceAndPath("zymex", "pollution_overlay");

    private static final KeyMapping.Category ZYMEX_CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath("zymex", "key.categories.zymex"));

    /**
     * P is the default key, placed in the mod's own key category, and the translation key gives
     * its label on the controls screen.
     */
    private static final KeyMapping TOGGLE_KEY = new KeyMapping(
            "key.zymex.toggle_pollution_overlay",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_P,
            ZYMEX_CATEGORY);

    /**
     * Written only by the client tick and read by render; it starts true, so the overlay shows
     * until it is first toggled.
     */
    private static boolean enabled = true;

    public static void registerLayer(RegisterGuiLayersEvent event) {
        event.registerAbove(VanillaGuiLayers.SUBTITLE_OVERLAY, LAYER_ID, PollutionOverlayHandler::render);
    }

    public static void registerKeyMapping(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_KEY);
    }

    public static void onClientTick(ClientTickEvent.Post event) {
        // consumeClick is true once per queued press, so the loop drains every press since the
        // last tick; two presses within one tick toggle twice and leave the flag unchanged.
        while (TOGGLE_KEY.consumeClick()) {
            enabled = !enabled;
        }
    }

    private static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (!enabled) return;

        float level = ClientPollutionData.getLevel();
        // Nothing is drawn at zero or negative pollution, even while enabled.
        if (level <= 0) return;

        Minecraft mc = Minecraft.getInstance();
        float efficiency = ClientPollutionData.getEfficiency();
        // Example: level 12.34 and efficiency 0.85 print "Pollution: 12.3 / " then MAX with no
        // decimals, then " | Efficiency: 85%"; the %% sequence prints a literal percent sign.
        String text = String.format("Pollution: %.1f / %.0f | Efficiency: %.0f%%",
                level, PollutionData.MAX, efficiency * 100);
        int color = getColor(level);

        graphics.text(mc.font, text, 4, 4, color);
    }

    /**
     * Below 0.3 of the maximum the text is green, below 0.6 yellow, and red from there up; at half
     * the maximum the ratio is 0.5, which gives yellow.
     */
    private static int getColor(float level) {
        float ratio = level / PollutionData.MAX;
        if (ratio < 0.3f) return 0xFF55FF55;  // vert
        if (ratio < 0.6f) return 0xFFFFFF55;  // jaune
        return 0xFFFF5555;                  // rouge
    }
}
