/*
 * Gets the Application from any Context.
 */
package generated;

import android.app.Application;
import android.content.Context;

public final class ApplicationSupport {
    private ApplicationSupport() {
    }

    public static Application getApplication(Context context) {
        if (context instanceof Application) {
            return (Application) context;
        }
        // Other contexts, such as an activity, return their application context, which is cast to
        // Application.
        return (Application) context.getApplicationContext();
    }
}
