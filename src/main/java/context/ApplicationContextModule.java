/*
 * Exposes the Application held by an AppModule, typed as Application.
 */
package context;

import android.app.Application;

public final class ApplicationContextModule {
    private ApplicationContextModule() {
    }

    public static Application provideApplication(AppModule module) {
        return module.application;
    }
}
