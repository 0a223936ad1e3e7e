// Stand-in for NeoForge's IEventBus: hands each posted event to the listeners of its type.
package net.neoforged.bus.api;

import java.io.Serializable;
import java.util.function.Consumer;

/**
 * NeoForge's addListener takes a plain Consumer, not this Serializable Listener.
 */
public interface IEventBus {
    /** A listener whose event type is read from the method or lambda it is made of. */
    interface Listener<T> extends Consumer<T>, Serializable {
    }

    <T extends Event> void addListener(Listener<T> listener);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    <T extends Event> T post(T event);
}
