/*
 * Supplies a value on each get(); CoreTest uses it to feed SetOfProviders and DoubleCheckLazy.
 */
package provider;

public interface ValueProvider<T> {
    T get();
}
