/*
 * Computes a value once from a provider on first use and returns that value on every later call,
 * using double-checked locking on volatile fields.
 */
package app.core;

import provider.ValueProvider;

public class DoubleCheckLazy<T> implements ValueProvider<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile ValueProvider<T> provider;
    private volatile Object value;

    public DoubleCheckLazy(ValueProvider<T> provider) {
        this.value = UNINITIALIZED;
        this.provider = provider;
    }

    @Override
    public T get() {
        Object t = this.value;
        if (t == UNINITIALIZED) {
            synchronized (this) {
                t = this.value;
                if (t == UNINITIALIZED) {
                    // If provider.get() throws, value stays UNINITIALIZED and the next call
                    // retries. A null result is cached like any other value.
                    t = this.provider.get();
                    this.value = t;
                    this.provider = null;
                }
            }
        }
        return (T) t;
    }
}
