/*
 * A collection base whose final size() always returns computeSize, so subclasses supply the count
 * there.
 */
package app.collect;

import java.util.AbstractCollection;

public abstract class CountedCollection<E> extends AbstractCollection<E> {

    protected CountedCollection() {}

    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}
