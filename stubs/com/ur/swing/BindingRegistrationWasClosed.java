// Stand-in for the host program's closable binding registration: a registration handle with a no-op default.
package com.ur.swing;

public interface BindingRegistrationWasClosed extends BindingRegistration {
    BindingRegistrationWasClosed NULL_REGISTRATION_WAS_CLOSED = () -> { };
}
