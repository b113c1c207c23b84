package app.collect;

import java.util.Set;

/**
 * Static forwarders to SetOps and SetImpls. emptySet and emptySetImpl are separate entry points,
 * routed through different classes.
 */
public final class SetFunctions extends SetsBase {

    public static Set optimizeReadOnlySet(Set set) {
        return SetOps.optimizeReadOnlySet(set);
    }

    public static Set emptySet() {
        return SetOps.emptySet();
    }

    public static Set setOfCapacity(int capacity) {
        return SetOps.setOfCapacity(capacity);
    }

    public static Set singletonSet(Object element) {
        return SetOps.singletonSet(element);
    }

    public static Set emptySetImpl() {
        return SetImpls.emptySetImpl();
    }

    public static Set setOfVarargs(Object... elements) {
        return SetImpls.setOfVarargs(elements);
    }
}
