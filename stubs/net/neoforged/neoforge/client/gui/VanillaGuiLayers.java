// Stand-in for NeoForge's VanillaGuiLayers: the ids of the game's own HUD layers that mods place theirs against.
package net.neoforged.neoforge.client.gui;

import java.util.List;
import net.minecraft.resources.Identifier;

public final class VanillaGuiLayers {
    public static final Identifier SUBTITLE_OVERLAY = Identifier.withDefaultNamespace("subtitle_overlay");
    /** The game's layers in painting order (the stand-in's HUD paints nothing of its own). */
    public static final List<Identifier> ALL = List.of(SUBTITLE_OVERLAY);

    private VanillaGuiLayers() {
    }
}
