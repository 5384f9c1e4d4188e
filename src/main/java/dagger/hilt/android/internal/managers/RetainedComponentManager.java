package dagger.hilt.android.internal.managers;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import builder.ActivityRetainedComponentBuilder;
import entrypoint.EntryPointAccessors;
import retained.ActivityRetainedLifecycle;

/**
 * Keeps an activity's retained component in the activity's ViewModelStore, so the same component
 * serves the activity again after a configuration change.
 */
public final class RetainedComponentManager {
    /** The application component builds retained components through this. */
    public interface RetainedComponentBuilderEntryPoint {
        ActivityRetainedComponentBuilder retainedComponentBuilder();
    }

    /** The retained component hands out its lifecycle object through this. */
    public interface RetainedLifecycleEntryPoint {
        ActivityRetainedLifecycle retainedLifecycle();
    }

    /**
     * Being a ViewModel, the holder stays in the ViewModelStore and is kept across configuration
     * changes.
     */
    static final class ComponentHolder extends ViewModel {
        final Object component;

        ComponentHolder(Object component) {
            this.component = component;
        }
    }

    private final ComponentActivity activity;
    private Object component;

    public RetainedComponentManager(ComponentActivity activity) {
        this.activity = activity;
    }

    public Object generatedComponent() {
        // Cached per manager; a new manager on the same activity still finds the existing holder
        // in the store.
        if (component == null) {
            component = new ViewModelProvider(activity, new ViewModelProvider.Factory() {
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    // The factory runs only when the store has no holder yet, so each store gets
                    // one retained component.
                    RetainedComponentBuilderEntryPoint application = EntryPointAccessors.get(activity.getApplication(), RetainedComponentBuilderEntryPoint.class);
                    // The unchecked cast holds because get() only ever asks for ComponentHolder.
                    return (T) new ComponentHolder(application.retainedComponentBuilder().build());
                }
            }).get(ComponentHolder.class).component;
        }
        return component;
    }
}
