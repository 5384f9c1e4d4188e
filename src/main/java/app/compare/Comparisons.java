/*
 * Public entry point for the null-first comparison helpers; both static methods delegate to
 * NullsFirstComparisons.
 */
package app.compare;

import java.util.Comparator;

public final class Comparisons extends ComparisonsBridge {
	public static int compareNullsFirst(Comparable first, Comparable second) {
		return NullsFirstComparisons.compareNullsFirst(first, second);
	}

	public static Comparator nullsFirstComparator() {
		return NullsFirstComparisons.nullsFirstComparator();
	}
}
