// Stand-in for the host program's binding registration: a handle that undoes a registration.
package com.ur.swing;

public interface BindingRegistration {
    BindingRegistration NULL_REGISTRATION = () -> { };

    void removeRegistration();
}
