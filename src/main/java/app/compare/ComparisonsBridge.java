/*
 * Empty class that Comparisons extends; it passes on the members of ComparisonsBase.
 */
package app.compare;

class ComparisonsBridge extends ComparisonsBase {
}
