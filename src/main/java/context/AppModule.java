package context;

import android.app.Application;

/**
 * Wraps the running application for the root component.
 */
public final class AppModule {
    /**
     * Package-private; ApplicationContextModule and ApplicationContextProvider read it.
     */
    final Application application;

    public AppModule(Application application) {
        this.application = application;
    }
}
