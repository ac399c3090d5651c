// Stand-in for the host program's event subscription: a handle that removes a listener.
package com.ur.util.event;

public interface Subscription {
    Subscription NULL = () -> { };

    void dispose();
}
