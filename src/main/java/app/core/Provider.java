package app.core;

/** Provides a value of the component. */
public interface Provider<T> {
    T get();
}
