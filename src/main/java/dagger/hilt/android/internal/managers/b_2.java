package dagger.hilt.android.internal.managers;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import builder.ViewModelComponentBuilder;
import entrypoint.EntryPointAccessors;
import retained.ActivityRetainedComponent;

/**
 * Keeps an activity's retained component in the activity's ViewModelStore, so the same component
 * serves the activity again after a configuration change.
 */
public final class b_2 {
    /** The application component builds retained components through this. */
    public interface b_3 {
        ViewModelComponentBuilder b();
    }

    /** The retained component hands out its lifecycle object through this. */
    public interface d_2 {
        ActivityRetainedComponent b();
    }

    static final class ComponentHolder extends ViewModel {
        final Object component;

        ComponentHolder(Object component) {
            this.component = component;
        }
    }

    private final ComponentActivity activity;
    private Object component;

    public b_2(ComponentActivity activity) {
        this.activity = activity;
    }

    public Object a() {
        if (component == null) {
            component = new ViewModelProvider(activity, new ViewModelProvider.Factory() {
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    b_3 application = EntryPointAccessors.get(activity.getApplication(), b_3.class);
                    return (T) new ComponentHolder(application.b().build());
                }
            }).get(ComponentHolder.class).component;
        }
        return component;
    }
}
