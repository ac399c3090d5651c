// Stand-in for the host's extension point registry: declares the extensible interfaces a class implements.
package com.ur.swing.extensible;

import com.ur.injection.Binder;

public class ExtensionPointServiceBinder {
    public static void registerExtensionPoints(Binder binder, Class<?> type) {
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            for (Class<?> implemented : current.getInterfaces()) {
                if (implemented.getPackageName().equals(ExtensionPointServiceBinder.class.getPackageName())) {
                    binder.registerExtensionPoint(implemented);
                }
            }
        }
    }
}
