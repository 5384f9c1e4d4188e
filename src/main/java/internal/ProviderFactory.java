package internal;

import app.core.DoubleCheckLazy;
import inject.InjectionProvider;

public final class ProviderFactory {
    private ProviderFactory() {
    }

    /**
     * The returned provider calls the given one once and hands back that value from then on.
     */
    public static <T> InjectionProvider<T> cached(InjectionProvider<T> provider) {
        // A null provider fails here at once, not on the first get().
        DoubleCheckLazy<T> lazy = new DoubleCheckLazy<>(InjectionPreconditions.checkNotNull(provider)::get);
        return lazy::get;
    }
}
