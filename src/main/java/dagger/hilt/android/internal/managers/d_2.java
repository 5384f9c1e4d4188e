package dagger.hilt.android.internal.managers;

import app.core.DoubleCheckLazy;

/**
 * Holds the application's component, made by the supplier on the first a().
 */
public final class d_2 {
    private final DoubleCheckLazy<Object> component;

    public d_2(e_2 supplier) {
        this.component = new DoubleCheckLazy<>(supplier::get);
    }

    public Object a() {
        return component.get();
    }
}
