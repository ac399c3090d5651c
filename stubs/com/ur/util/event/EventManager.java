// Stand-in for the host program's event manager: adds listeners to the shared registry and hands back a subscription.
package com.ur.util.event;

import java.util.List;

import javax.inject.Singleton;

@Singleton
public class EventManager {
    public <T> Subscription addStrongListener(Class<T> listenerType, T listener) {
        Object owner = new Object();
        EventNotificationService.register(owner, listenerType, listener);
        return () -> EventNotificationService.unregister(owner);
    }

    public <T> List<T> getListeners(Class<T> listenerType) {
        return EventNotificationService.getListeners(listenerType);
    }
}
