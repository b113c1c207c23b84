/*
 * A set base whose final size() returns whatever the subclass's computeSize gives.
 */
package app.collect;

import java.util.AbstractSet;

public abstract class CountedSet<E> extends AbstractSet<E> {

    protected CountedSet() {}

    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}
