/*
 * Builds and caches one component per activity. On the first generatedComponent() call, it gets
 * the activity's retained component, uses it as an ActivityComponentBuilderEntryPoint, and builds
 * a component around the activity. Later calls return the cached object.
 */
package dagger.hilt.android.internal.managers;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import builder.ActivityComponentBuilder;
import entrypoint.EntryPointAccessors;

/**
 * Builds an activity's component, once, from the activity's retained component.
 */
public final class ActivityComponentManager {
    /** The retained component builds activity components through this. */
    public interface ActivityComponentBuilderEntryPoint {
        ActivityComponentBuilder activityComponentBuilder();
    }

    private final Activity activity;
    private Object component;

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
    }

    public Object generatedComponent() {
        if (component == null) {
            // The cast requires a ComponentActivity; any other Activity throws ClassCastException
            // here.
            Object retained = new RetainedComponentManager((ComponentActivity) activity).generatedComponent();
            component = EntryPointAccessors.get(retained, ActivityComponentBuilderEntryPoint.class).activityComponentBuilder().activity(activity).build();
        }
        return component;
    }
}
