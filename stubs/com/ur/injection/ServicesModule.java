// Stand-in for the host's injection module: turns ServicesBinder calls into Guice bindings.
package com.ur.injection;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;

public class ServicesModule extends AbstractModule implements Binder {
    private final ServicesBinder[] servicesBinders;

    public ServicesModule(ServicesBinder... servicesBinders) {
        this.servicesBinders = servicesBinders;
    }

    @Override
    protected void configure() {
        for (ServicesBinder servicesBinder : servicesBinders) {
            servicesBinder.bind(this);
        }
    }

    @Override
    public <T> void bindClass(Class<T> type, Class<? extends T> implementation) {
        bind(type).to(implementation);
    }

    @Override
    public <T> void bindInstance(Class<T> type, T instance) {
        bind(type).toInstance(instance);
    }

    @Override
    public <T> void bindToExtensionPoint(Class<T> extensionPoint, Class<? extends T> implementation) {
        Multibinder.newSetBinder(binder(), extensionPoint).addBinding().to(implementation);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <K, T> void bindKeyToExtensionPoint(K key, Class<T> extensionPoint, Class<? extends T> implementation) {
        Class<K> keyClass = (Class<K>) (key instanceof Enum ? ((Enum<?>) key).getDeclaringClass() : key.getClass());
        MapBinder.newMapBinder(binder(), keyClass, extensionPoint).addBinding(key).to(implementation);
    }

    @Override
    public void requestStaticBinding(Class<?> type) {
        requestStaticInjection(type);
    }

    @Override
    public <T> void registerExtensionPoint(Class<T> extensionPoint) {
        Multibinder.newSetBinder(binder(), extensionPoint);
    }
}
