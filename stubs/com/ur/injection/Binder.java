// Stand-in for the host's binding API: declares classes, instances and extension points to inject.
package com.ur.injection;

public interface Binder {
    <T> void bindClass(Class<T> type, Class<? extends T> implementation);

    <T> void bindInstance(Class<T> type, T instance);

    <T> void bindToExtensionPoint(Class<T> extensionPoint, Class<? extends T> implementation);

    <K, T> void bindKeyToExtensionPoint(K key, Class<T> extensionPoint, Class<? extends T> implementation);

    void requestStaticBinding(Class<?> type);

    <T> void registerExtensionPoint(Class<T> extensionPoint);
}
