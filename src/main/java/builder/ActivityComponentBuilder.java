package builder;

import android.app.Activity;

import generated.GeneratedComponent;

/**
 * Builds an activity's component around that activity.
 */
public interface ActivityComponentBuilder {
    /**
     * ActivityComponentManager sets the activity here, then calls build() on the result.
     */
    ActivityComponentBuilder activity(Activity activity);

    GeneratedComponent build();
}
