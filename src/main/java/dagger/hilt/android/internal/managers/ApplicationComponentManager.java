package dagger.hilt.android.internal.managers;

import app.core.DoubleCheckLazy;

/**
 * Holds the application's component, made by the supplier on the first generatedComponent().
 */
public final class ApplicationComponentManager {
    private final DoubleCheckLazy<Object> component;

    public ApplicationComponentManager(ComponentSupplier supplier) {
        // DoubleCheckLazy calls the supplier at most once, so every caller shares one application
        // component.
        this.component = new DoubleCheckLazy<>(supplier::get);
    }

    public Object generatedComponent() {
        return component.get();
    }
}
