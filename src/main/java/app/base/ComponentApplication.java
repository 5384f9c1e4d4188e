/*
 * Base application that owns the root dependency graph. An ApplicationComponentManager creates the
 * AppComponent on demand through a supplier, and generatedComponent() exposes it. onCreate()
 * injects the application before normal startup continues.
 */
package app.base;

import androidx.annotation.CallSuper;
import androidx.multidex.MultiDexApplication;

import context.AppModule;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import generated.ApplicationSupport;
import generated.GeneratedComponentOwner;
import kr.co.ixrizo.nametranslator.ui.base.BaseApplication;

public abstract class ComponentApplication extends MultiDexApplication implements GeneratedComponentOwner {

    /**
     * The supplier wraps this application in an AppModule, so bindings that need a Context or the
     * Application get them from this object.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {

            return AppComponent.builder()
                    .setApplicationModule(new AppModule(ComponentApplication.this))
                    .build();
        }

    });

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ApplicationComponentManager getComponentManager() {
        return this.componentManager;
    }

    /**
     * Injection runs before super.onCreate(). generatedComponent() must be an AppInjector and
     * ApplicationSupport.getApplication(this) must be a BaseApplication, or the casts throw
     * ClassCastException.
     */
    @Override
    @CallSuper
    public void onCreate() {
        ((AppInjector) generatedComponent()).inject((BaseApplication) ApplicationSupport.getApplication(this));
        super.onCreate();
    }
}
