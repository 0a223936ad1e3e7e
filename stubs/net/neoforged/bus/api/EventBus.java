// Stand-in for NeoForge's event bus implementation: listeners by event type, called in the order added.
package net.neoforged.bus.api;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private record Entry(Class<?> type, Consumer<Object> listener) {
    }

    private final List<Entry> listeners = new ArrayList<>();

    @Override
    public <T extends Event> void addListener(Listener<T> listener) {
        addListener(eventTypeOf(listener), listener);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        listeners.add(new Entry(eventType, (Consumer) listener));
    }

    @Override
    public <T extends Event> T post(T event) {
        // Matching listeners run in the order they were added, with none of the listener priority
        // that NeoForge's bus has.
        for (Entry entry : List.copyOf(listeners)) {
            if (entry.type().isInstance(event)) entry.listener().accept(event);
        }
        return event;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> Class<T> eventTypeOf(Listener<T> listener) {
        try {
            Method writeReplace = listener.getClass().getDeclaredMethod("writeReplace");
            writeReplace.setAccessible(true);
            SerializedLambda lambda = (SerializedLambda) writeReplace.invoke(listener);
            String signature = lambda.getInstantiatedMethodType();
            String param = signature.substring(signature.indexOf("(L") + 2, signature.indexOf(';'));
            ClassLoader loader = listener.getClass().getClassLoader();
            return (Class<T>) Class.forName(param.replace('/', '.'), false, loader);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot tell the event type of " + listener, e);
        }
    }
}
