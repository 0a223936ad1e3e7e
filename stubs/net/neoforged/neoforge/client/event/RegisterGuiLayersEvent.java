// Stand-in for NeoForge's RegisterGuiLayersEvent: where a mod places its HUD layers in the painting order.
package net.neoforged.neoforge.client.event;

import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.gui.GuiLayer;

public class RegisterGuiLayersEvent extends Event {
    private final List<Map.Entry<Identifier, GuiLayer>> layers;

    /** The layers so far, in painting order; new ones are inserted into this list. */
    public RegisterGuiLayersEvent(List<Map.Entry<Identifier, GuiLayer>> layers) {
        this.layers = layers;
    }

    /** Adds a layer painted just after (over) another one. */
    public void registerAbove(Identifier other, Identifier id, GuiLayer layer) {
        if (layers.stream().anyMatch(e -> e.getKey().equals(id))) throw new IllegalStateException("Duplicate GUI layer " + id);
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getKey().equals(other)) {
                layers.add(i + 1, Map.entry(id, layer));
                return;
            }
        }
        throw new IllegalArgumentException("No GUI layer " + other);
    }
}
