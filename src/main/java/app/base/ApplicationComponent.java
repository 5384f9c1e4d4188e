/*
 * Abstract application-level component type that builds retained components and injects the
 * application object.
 */
package app.base;

import dagger.hilt.android.internal.managers.RetainedComponentManager;
import generated.GeneratedComponent;

public abstract class ApplicationComponent implements RetainedComponentManager.RetainedComponentBuilderEntryPoint, GeneratedComponent, AppInjector {
}
