// Stand-in for the host's built injector view: hands out instances and extension sets.
package com.ur.injection;

import java.util.Set;

public interface Builder {
    <T> T get(Class<T> type);

    <T> Set<T> getExtensions(Class<T> extensionPoint);
}
