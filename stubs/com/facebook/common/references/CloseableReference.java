// Stand-in for Fresco, written for this app from its callers.
package com.facebook.common.references;

/** Holds a decoded value; the stand-in keeps no pools, so there is nothing to close. */
public final class CloseableReference<T> {
    private final T value;

    private CloseableReference(T value) {
        this.value = value;
    }

    public static <T> CloseableReference<T> of(T value) {
        return new CloseableReference<>(value);
    }

    public T get() {
        return value;
    }
}
