/*
 * Gives Java callers plain static names for Kotlin array helpers in ArraysKt: copying into another
 * array, copying a range, filling an int range, joining to a string and reading a single element.
 */
package app.collect;

import java.io.IOException;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

/**
 * Static forwarders; each one returns or throws whatever ArraysKt does with the same arguments.
 */
public final class ArrayOpsKt {

    /**
     * Argument order follows ArraysKt.copyInto: source, destination, destination offset, then the
     * source range.
     */
    public static Object[] copyInto(
            Object[] source,
            Object[] destination,
            int destinationOffset,
            int startIndex,
            int endIndex
    ) {
        return ArraysKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    public static Object[] copyOfRange(Object[] array, int fromIndex, int toIndex) {
        // fromIndex is inclusive and toIndex is exclusive in the Kotlin helper.
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }

    /**
     * Fills positions from fromIndex up to but not including toIndex; the other positions keep
     * their values.
     */
    public static void fill(int[] array, int element, int fromIndex, int toIndex) {
        ArraysKt.fill(array, element, fromIndex, toIndex);
    }

    /**
     * defaultMask and marker are accepted but not forwarded; only the first seven arguments reach
     * ArraysKt.joinToString.
     */
    public static String joinToString(
            Object[] array,
            CharSequence separator,
            CharSequence prefix,
            CharSequence postfix,
            int limit,
            CharSequence truncated,
            Function1 transform,
            int defaultMask,
            Object marker
    ) throws IOException {
        return ArraysKt.joinToString(
                array,
                separator,
                prefix,
                postfix,
                limit,
                truncated,
                transform
        );
    }

    /**
     * Kotlin's single throws when the array is empty or holds more than one element.
     */
    public static char singleChar(char[] array) {
        return ArraysKt.single(array);
    }

    public static Object singleElement(Object[] array) {
        return ArraysKt.single(array);
    }
}
