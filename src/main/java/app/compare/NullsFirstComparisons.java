/*
 * Static null-tolerant ordering helpers: a two-argument comparison, and a shared comparator
 * instance cast to the caller's element type.
 */
package app.compare;

import java.util.Comparator;

class NullsFirstComparisons {
	// null sorts before any non-null value
	public static <T extends Comparable<?>> int compareNullsFirst(T first, T second) {
		// Identical references, including two nulls, compare equal before either null check runs.
		if (first == second) {
			return 0;
		} else if (first == null) {
			return -1;
		} else if (second == null) {
			return 1;
		} else {
			return ((Comparable)first).compareTo(second);
		}
	}

	public static <T extends Comparable<? super T>> Comparator<T> nullsFirstComparator() {
		return (Comparator<T>)(Comparator)NaturalOrdering.INSTANCE;
	}
}
