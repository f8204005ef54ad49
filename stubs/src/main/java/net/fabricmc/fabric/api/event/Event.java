package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for Fabric API's Event: the listeners of one event, which the stand-in game calls in order. */
public final class Event<T> {
    private static final List<Event<?>> ALL = new ArrayList<>();
    private final List<T> listeners = new ArrayList<>();

    public Event() {
        ALL.add(this);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    /** Calls each listener. */
    public void invoke(Consumer<T> call) {
        List.copyOf(listeners).forEach(call);
    }

    /** Forgets every listener, for a new game in the same process. */
    public static void clearAll() {
        ALL.forEach(event -> event.listeners.clear());
    }
}
