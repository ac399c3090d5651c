// Stand-in for the host's event bus: one listener registry, by listener type.
package com.ur.util.event;

import java.util.ArrayList;
import java.util.List;

public class EventNotificationService {
    private static final List<Entry> ENTRIES = new ArrayList<>();

    public static synchronized <T> void register(Object owner, Class<T> listenerType, T listener) {
        ENTRIES.add(new Entry(owner, listenerType, listener));
    }

    public static synchronized void unregister(Object owner) {
        ENTRIES.removeIf(entry -> entry.owner() == owner);
    }

    public static synchronized <T> List<T> getListeners(Class<T> listenerType) {
        List<T> listeners = new ArrayList<>();
        for (Entry entry : ENTRIES) {
            if (entry.type() == listenerType) {
                listeners.add(listenerType.cast(entry.listener()));
            }
        }
        return listeners;
    }

    private record Entry(Object owner, Class<?> type, Object listener) {
    }
}
