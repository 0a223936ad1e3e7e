// Stand-in for NeoForge's RegisterKeyMappingsEvent: where a mod adds its key bindings, kept by name.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final Map<String, KeyMapping> mappings;

    public RegisterKeyMappingsEvent(Map<String, KeyMapping> mappings) {
        this.mappings = mappings;
    }

    public void register(KeyMapping mapping) {
        if (mappings.putIfAbsent(mapping.getName(), mapping) != null) throw new IllegalStateException("Duplicate key mapping " + mapping.getName());
    }
}
