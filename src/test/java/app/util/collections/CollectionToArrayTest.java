/*
 * Checks the toArray helpers against plain lists and against collections whose size() is wrong, so
 * the results follow what the iterator yields rather than the reported size. The one-argument form
 * returns a new array, or the shared EMPTY_ARRAY when nothing is yielded. The two-argument form
 * fills the given array when the elements fit and writes null after the last one if room remains.
 * Otherwise it returns a new array of the same component type.
 */
package app.util.collections;

import static app.util.collections.CollectionToArrayKtKt.toArray;
import static org.junit.Assert.*;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class CollectionToArrayTest {

    /** A collection whose size() may disagree with what its iterator yields. */
    static Collection<Object> sized(int size, Object... items) {
        return new AbstractCollection<Object>() {
            public Iterator<Object> iterator() { return Arrays.asList(items).iterator(); }
            public int size() { return size; }
        };
    }

    @Test
    public void copiesElements() {
        List<Integer> list = Arrays.asList(1, 2, 3);
        assertArrayEquals(new Object[]{1, 2, 3}, toArray(list));
        Object[] given = new Integer[3];
        assertSame(given, toArray(list, given));
        assertArrayEquals(new Object[]{1, 2, 3}, given);
    }

    @Test
    public void trimsGrowsAndMarksTheEnd() {
        assertSame(CollectionToArrayKtKt.EMPTY_ARRAY, toArray(sized(0)));
        // A reported size of 3 with nothing to iterate still gives the shared empty array, not
        // three nulls.
        assertSame(CollectionToArrayKtKt.EMPTY_ARRAY, toArray(sized(3)));
        assertArrayEquals(new Object[]{1, 2}, toArray(sized(5, 1, 2)));
        // Two are reported but five are yielded, so the result grows to hold all five.
        assertArrayEquals(new Object[]{1, 2, 3, 4, 5}, toArray(sized(2, 1, 2, 3, 4, 5)));

        Object[] given = {"x", "x"};
        assertSame(given, toArray(sized(0), given));
        // Nothing is yielded, so only slot 0 gets the null end marker and slot 1 keeps "x".
        assertArrayEquals(new Object[]{null, "x"}, given);
        given = new Object[]{"x", "x", "x", "x"};
        assertSame(given, toArray(sized(3, 1, 2), given));
        // Two elements in four slots: slot 2 gets the null end marker and slot 3 keeps its old
        // value.
        assertArrayEquals(new Object[]{1, 2, null, "x"}, given);

        // A one-slot Integer array cannot hold three elements, so a new array is returned, and its
        // class is still Integer[].
        Object[] grown = toArray(sized(2, 1, 2, 3), new Integer[1]);
        assertEquals(Integer[].class, grown.getClass());
        assertArrayEquals(new Object[]{1, 2, 3}, grown);
        assertArrayEquals(new Object[]{1, 2}, toArray(sized(3, 1, 2), new Integer[0]));
    }
}
