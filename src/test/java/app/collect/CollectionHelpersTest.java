/*
 * Exercises the collection, set and array helpers and the counted list and set base classes with
 * small fixed inputs, checking outputs, copies and the exceptions thrown.
 */
package app.collect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class CollectionHelpersTest {

    @Test
    public void listHelpersBuildAndJoinLists() throws Exception {
        List<Integer> numbers = Arrays.asList(1, 2, 3, 4);
        // With limit 2 and truncation "~" the join keeps 1 and 2, then adds the marker after a
        // separator; limit -1 joins all four.
        assertEquals("[1-2-~]", CollectionFunctions.joinIterable(numbers, "-", "[", "]", 2, "~", null, 0, null));
        assertEquals("<1, 2, 3, 4>", CollectionFunctions.joinIterable(numbers, ", ", "<", ">", -1, "...", null, 0, null));
        assertEquals(Arrays.asList("a", "b"), CollectionFunctions.listOfVarargs("a", "b"));
        assertEquals(List.of("a"), CollectionFunctions.singletonList("a"));
        assertEquals(List.of(), CollectionFunctions.emptyList());
        // For a List the result is its size 4; for a bare Iterable the given default 9 comes back.
        assertEquals(4, CollectionFunctions.getElementIndex(numbers, 9));
        assertEquals(9, CollectionFunctions.getElementIndex(() -> numbers.iterator(), 9));
        assertArrayEquals(new int[] {1, 2, 3, 4}, CollectionFunctions.toIntArray(numbers));
        assertEquals(Set.of(1, 2, 3, 4), CollectionFunctions.toSet(numbers));
        assertEquals(numbers, CollectionFunctions.toArrayList(numbers));
        assertThrows(ArithmeticException.class, CollectionFunctions::throwIndexOverflow);
    }

    @Test
    public void setHelpersBuildSets() {
        assertEquals(Set.of("a", "b"), SetFunctions.setOfVarargs("a", "b", "a"));
        assertEquals(Set.of("a"), SetFunctions.singletonSet("a"));
        assertEquals(Set.of(), SetFunctions.optimizeReadOnlySet(new java.util.HashSet<>()));
    }

    @Test
    public void arrayHelpersCopyFillAndPickTheSingleElement() throws Exception {
        Object[] target = {0, 0, 0, 0};
        // copyInto writes source indexes 1 to 3 (end exclusive), the values 2 and 3, into the
        // target from index 1.
        assertArrayEquals(new Object[] {0, 2, 3, 0}, ArrayOpsKt.copyInto(new Object[] {1, 2, 3}, target, 1, 1, 3));
        assertArrayEquals(new Object[] {2, 3}, ArrayOpsKt.copyOfRange(new Object[] {1, 2, 3}, 1, 3));
        int[] filled = new int[4];
        // fill covers indexes 1 and 2; the end index 3 is exclusive.
        ArrayOpsKt.fill(filled, 7, 1, 3);
        assertArrayEquals(new int[] {0, 7, 7, 0}, filled);
        assertEquals("(a|b)", ArrayOpsKt.joinToString(new Object[] {"a", "b"}, "|", "(", ")", -1, "", null, 0, null));
        assertEquals('x', ArrayOpsKt.singleChar(new char[] {'x'}));
        // singleElement rejects a two-element array with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ArrayOpsKt.singleElement(new Object[] {1, 2}));
    }

    @Test
    public void countedCollectionsReportTheirSizeThroughComputeSize() {
        CountedSet<String> set = new CountedSet<String>() {
            public java.util.Iterator<String> iterator() { return List.of("a").iterator(); }
            public int computeSize() { return 5; }
        };
        IndexedList<String> list = new IndexedList<String>() {
            public String get(int index) { return "x"; }
            public String elementAt(int index) { return "removed " + index; }
            public int computeSize() { return 3; }
        };
        // size() comes from computeSize, not from iteration: the set's iterator yields one element
        // but its size is 5.
        assertEquals(5, set.size());
        assertEquals(3, list.size());
        // remove(1) returns elementAt(1), and checkToIndex(4, 3) throws because the index passes
        // the size.
        assertEquals("removed 1", list.remove(1));
        assertThrows(IndexOutOfBoundsException.class, () -> RangeChecks.checkToIndex(4, 3));
    }
}
