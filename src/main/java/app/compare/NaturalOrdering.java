/*
 * A single shared comparator that passes every comparison to
 * NullsFirstComparisons.compareNullsFirst.
 */
package app.compare;

import java.util.Comparator;

/**
 * Orders values by their natural order, nulls first.
 */
final class NaturalOrdering implements Comparator<Comparable<?>> {
    static final NaturalOrdering INSTANCE = new NaturalOrdering();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private NaturalOrdering() {
    }

    @Override
    public int compare(Comparable<?> left, Comparable<?> right) {
        return NullsFirstComparisons.compareNullsFirst(left, right);
    }
}
