// Stand-in for the host's service binder contract: a component binds its services, then loads them.
package com.ur.injection;

public interface ServicesBinder {
    void bind(Binder binder);

    void load(Builder builder);
}
