// Stand-in for the host's builder: looks instances and extension sets up in a Guice injector.
package com.ur.injection;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.util.Types;

import java.util.Set;

public class InjectorBuilder implements Builder {
    private final Injector injector;

    public InjectorBuilder(Injector injector) {
        this.injector = injector;
    }

    @Override
    public <T> T get(Class<T> type) {
        return injector.getInstance(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Set<T> getExtensions(Class<T> extensionPoint) {
        return (Set<T>) injector.getInstance(Key.get(Types.setOf(extensionPoint)));
    }
}
