// Stand-in for NeoForge's ClientTickEvent: posted on the game bus around each client tick.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/**
 * No Pre here, unlike NeoForge.
 */
public abstract class ClientTickEvent extends Event {
    /** After the client's level has ticked. */
    public static class Post extends ClientTickEvent {
    }
}
