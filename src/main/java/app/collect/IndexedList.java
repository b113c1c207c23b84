package app.collect;

import java.util.AbstractList;

public abstract class IndexedList<E> extends AbstractList<E> {

    protected IndexedList() {}

    // removes and returns the element at the given index
    public abstract E elementAt(int index);

    public abstract int computeSize();

    /**
     * remove(index) is just elementAt; subclasses cannot override remove or size.
     */
    @Override
    public final E remove(int index) {
        return elementAt(index);
    }

    @Override
    public final int size() {
        return computeSize();
    }
}
