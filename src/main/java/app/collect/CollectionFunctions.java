package app.collect;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Static forwarders to CollectionsKt; no argument is checked or changed here.
 */
public final class CollectionFunctions {

    public static List optimizeReadOnlyList(List list) {
        return CollectionsKt.optimizeReadOnlyList(list);
    }

    public static List emptyList() {
        return CollectionsKt.emptyList();
    }

    public static List listOfCapacity(int initialCapacity) {
        return CollectionsKt.createListBuilder(initialCapacity);
    }

    public static List singletonList(Object element) {
        return CollectionsKt.listOf(element);
    }

    /**
     * This is a separate entry point from emptyList; both reach CollectionsKt.emptyList.
     */
    public static List emptyListImpl() {
        return CollectionsKt.emptyList();
    }

    public static List listOfVarargs(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static int getElementIndex(Iterable iterable, int index) {
        return CollectionsKt.collectionSizeOrDefault(iterable, index);
    }

    /**
     * The IOException from CollectionsKt.joinToString passes through unchanged; the first seven
     * arguments are forwarded in the same order (defaultMask and marker are not: Java reaches no
     * default-argument entry of CollectionsKt).
     */
    public static String joinIterable(
            Iterable iterable,
            CharSequence separator,
            CharSequence prefix,
            CharSequence postfix,
            int limit,
            CharSequence truncated,
            Function1 transform,
            int defaultMask,
            Object marker
    ) throws IOException {
        return CollectionsKt.joinToString(
                iterable,
                separator,
                prefix,
                postfix,
                limit,
                truncated,
                transform
        );
    }

    public static List toArrayList(Iterable iterable) {
        return CollectionsKt.toMutableList(iterable);
    }

    public static int[] toIntArray(Collection collection) {
        return CollectionsKt.toIntArray(collection);
    }

    public static List toList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }
}
