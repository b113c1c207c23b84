package app.collect;

import java.io.IOException;

import function.Transform;

/**
 * Static forwarders; each one returns or throws whatever ArrayOps or ArrayOpsBase does with the
 * same arguments.
 */
public final class ArrayOpsKt extends ArrayOpsBase {

    /**
     * Argument order follows ArrayOps.copyInto: destination, source, destination offset, then the
     * source range.
     */
    public static Object[] copyInto(
            Object[] destination,
            Object[] source,
            int destinationOffset,
            int startIndex,
            int endIndex
    ) {
        return ArrayOps.copyInto(destination, source, destinationOffset, startIndex, endIndex);
    }

    public static Object[] copyOfRange(Object[] array, int fromIndex, int toIndex) {
        return ArrayOps.copyOfRange(array, fromIndex, toIndex);
    }

    public static void fill(int[] array, int element, int fromIndex, int toIndex) {
        ArrayOps.fill(array, element, fromIndex, toIndex);
    }

    /**
     * IOException is declared so the forwarded call's checked exception passes straight through to
     * callers.
     */
    public static String joinToString(
            Object[] array,
            CharSequence separator,
            CharSequence prefix,
            CharSequence postfix,
            int limit,
            CharSequence truncated,
            Transform transform,
            int defaultMask,
            Object marker
    ) throws IOException {
        return ArrayOpsBase.joinToString(
                array,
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

    public static char singleChar(char[] array) {
        return ArrayOpsBase.singleChar(array);
    }

    public static Object singleElement(Object[] array) {
        return ArrayOpsBase.singleElement(array);
    }
}
