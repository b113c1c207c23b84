package app.collect;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Static forwarders to SetsKt. emptySet and emptySetImpl are separate entry points to the same
 * SetsKt.emptySet.
 */
public final class SetFunctions {

    public static Set optimizeReadOnlySet(Set set) {
        return SetsKt.optimizeReadOnlySet(set);
    }

    public static Set emptySet() {
        return SetsKt.emptySet();
    }

    public static Set setOfCapacity(int capacity) {
        return SetsKt.createSetBuilder(capacity);
    }

    public static Set singletonSet(Object element) {
        return SetsKt.setOf(element);
    }

    public static Set emptySetImpl() {
        return SetsKt.emptySet();
    }

    public static Set setOfVarargs(Object... elements) {
        return SetsKt.setOf(elements);
    }
}
