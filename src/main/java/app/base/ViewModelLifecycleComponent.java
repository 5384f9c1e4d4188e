package app.base;

import component.ActivityRetainedComponentManager;
import dagger.hilt.android.internal.managers.a_2;
import dagger.hilt.android.internal.managers.b_2;
import generated.GeneratedComponent;

/**
 * Base of ActivityRetainedComponentImpl, which AppComponent.b() builds.
 */
public abstract class ViewModelLifecycleComponent implements a_2.a_3, b_2.d_2, ActivityRetainedComponentManager, GeneratedComponent {
}
