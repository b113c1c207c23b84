/*
 * Wraps the Kotlin Pair constructor in a generic static factory for Java callers.
 */
package app.support;

import kotlin.Pair;

public final class PairUtil {

    public static final <A, B> Pair<A, B> pairOf(A first, B second) {
        return new Pair<>(first, second);
    }
}
