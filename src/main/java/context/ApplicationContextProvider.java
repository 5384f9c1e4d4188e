/*
 * Exposes the Application held by an AppModule, typed as a Context.
 */
package context;

import android.content.Context;

public final class ApplicationContextProvider {
    private ApplicationContextProvider() {
    }

    public static Context provideContext(AppModule module) {
        return module.application;
    }
}
