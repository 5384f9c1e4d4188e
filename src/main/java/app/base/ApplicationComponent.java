package app.base;

import dagger.hilt.android.internal.managers.b_2;
import generated.GeneratedComponent;

/**
 * AppComponent extends this, and AppComponentBuilder.build() returns this type.
 */
public abstract class ApplicationComponent implements b_2.b_3, GeneratedComponent, AppInjector {
}
