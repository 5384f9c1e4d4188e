/*
 * Checks the null-first ordering of Comparisons, both as a comparator used for sorting and through
 * compareNullsFirst directly.
 */
package app.compare

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ComparisonsTest {
    @Test
    fun comparatorSortsNullsFirstThenNaturalOrder() {
        // The cast lets the comparator sort a list of nullable Strings.
        @Suppress("UNCHECKED_CAST")
        val c = Comparisons.nullsFirstComparator() as Comparator<String?>
        assertEquals(listOf(null, "a", "b"), listOf("b", null, "a").sortedWith(c))
    }

    @Test
    fun compareNullsFirstRules() {
        assertEquals(0, Comparisons.compareNullsFirst(null, null))
        // The null cases must return exactly -1 and 1, while pairs with no nulls only need the
        // right sign.
        assertEquals(-1, Comparisons.compareNullsFirst(null, "a"))
        assertEquals(1, Comparisons.compareNullsFirst("a", null))
        assertTrue(Comparisons.compareNullsFirst("b", "a") > 0)
    }
}
