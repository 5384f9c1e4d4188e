/*
 * Supplies a T on each get(); whether values are cached is up to implementations.
 */
package inject;

public interface InjectionProvider<T> {
    T get();
}
