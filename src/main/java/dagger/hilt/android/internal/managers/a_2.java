package dagger.hilt.android.internal.managers;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import builder.ActivityComponentBuilder;
import entrypoint.EntryPointAccessors;

/**
 * Builds an activity's component, once, from the activity's retained component.
 */
public final class a_2 {
    /** The retained component builds activity components through this. */
    public interface a_3 {
        ActivityComponentBuilder a();
    }

    private final Activity activity;
    private Object component;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public Object a() {
        if (component == null) {
            Object retained = new b_2((ComponentActivity) activity).a();
            component = EntryPointAccessors.get(retained, a_3.class).a().activity(activity).build();
        }
        return component;
    }
}
