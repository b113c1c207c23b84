/*
 * A read-only holder contract: isPresent reports whether a value exists, and getValue returns it.
 */
package app.support;

public interface ValueHolder<T> {
    boolean isPresent();
    T getValue();
}
