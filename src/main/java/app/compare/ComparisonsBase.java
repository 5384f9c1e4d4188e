/*
 * Empty link in the inheritance chain from NullsFirstComparisons up to Comparisons.
 */
package app.compare;

class ComparisonsBase extends NullsFirstComparisons {
}
