// Stand-in for the host's reactive stream: publishes values to its consumers, optionally on the Swing thread.
package com.ur.lang.react;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

public class Recipe<T> {
    private final List<Consumer<? super T>> consumers = new CopyOnWriteArrayList<>();
    private final boolean onUIThread;

    public Recipe() {
        this(false);
    }

    private Recipe(boolean onUIThread) {
        this.onUIThread = onUIThread;
    }

    public void publish(T value) {
        for (Consumer<? super T> consumer : consumers) {
            if (onUIThread) {
                SwingUtilities.invokeLater(() -> consumer.accept(value));
            } else {
                consumer.accept(value);
            }
        }
    }

    public Recipe<T> executeOnUIThread() {
        Recipe<T> uiRecipe = new Recipe<>(true);
        forEach(uiRecipe::publish);
        return uiRecipe;
    }

    public void forEach(Consumer<? super T> consumer) {
        consumers.add(consumer);
    }
}
