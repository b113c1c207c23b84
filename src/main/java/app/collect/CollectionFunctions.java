package app.collect;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import function.Transform;

/**
 * Static forwarders to ListOps, ListImpls, IterableOps and CollectionsBase; no argument is checked
 * or changed here.
 */
public final class CollectionFunctions extends CollectionsBase {

    public static List optimizeReadOnlyList(List list) {
        return ListOps.optimizeReadOnlyList(list);
    }

    public static List emptyList() {
        return ListOps.emptyList();
    }

    public static List listOfCapacity(int initialCapacity) {
        return ListOps.listOfCapacity(initialCapacity);
    }

    public static List singletonList(Object element) {
        return ListOps.singletonList(element);
    }

    /**
     * This is a separate entry point from emptyList, routed through ListImpls instead of ListOps.
     */
    public static List emptyListImpl() {
        return ListImpls.emptyListImpl();
    }

    public static List listOfVarargs(Object... elements) {
        return ListImpls.listOfVarargs(elements);
    }

    public static void throwIndexOverflow() {
        ListImpls.throwIndexOverflow();
    }

    public static int getElementIndex(Iterable iterable, int index) {
        return IterableOps.getElementIndex(iterable, index);
    }

    /**
     * The IOException from CollectionsBase.joinIterable passes through unchanged; all nine
     * arguments are forwarded in the same order.
     */
    public static String joinIterable(
            Iterable iterable,
            CharSequence separator,
            CharSequence prefix,
            CharSequence postfix,
            int limit,
            CharSequence truncated,
            Transform transform,
            int defaultMask,
            Object marker
    ) throws IOException {
        return CollectionsBase.joinIterable(
                iterable,
                separator,
                prefix,
                postfix,
                limit,
                truncated,
                transform,
                defaultMask,
                marker
        );
    }

    public static List toArrayList(Iterable iterable) {
        return CollectionsBase.toArrayList(iterable);
    }

    public static int[] toIntArray(Collection collection) {
        return CollectionsBase.toIntArray(collection);
    }

    public static List toList(Iterable iterable) {
        return CollectionsBase.toList(iterable);
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsBase.toSet(iterable);
    }
}
