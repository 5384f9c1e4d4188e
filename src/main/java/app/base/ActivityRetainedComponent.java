package app.base;

import component.ActivityRetainedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.RetainedComponentManager;
import generated.GeneratedComponent;

/**
 * Base of ActivityRetainedComponentImpl, which AppComponent.retainedComponentBuilder() builds.
 */
public abstract class ActivityRetainedComponent implements ActivityComponentManager.ActivityComponentBuilderEntryPoint, RetainedComponentManager.RetainedLifecycleEntryPoint, ActivityRetainedComponentManager, GeneratedComponent {
}
