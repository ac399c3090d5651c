// Stand-in for the host's reactive consumer: receives each value a recipe publishes.
package com.ur.lang.react;

public interface Consumer<T> {
    void accept(T value);
}
