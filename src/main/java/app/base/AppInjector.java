/*
 * Contract that lets the application object receive its injected members.
 */
package app.base;

import kr.co.ixrizo.nametranslator.ui.base.BaseApplication;

public interface AppInjector {
    void inject(BaseApplication baseApplication);
}
