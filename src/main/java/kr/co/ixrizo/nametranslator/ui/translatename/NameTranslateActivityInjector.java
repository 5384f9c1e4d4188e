/*
 * Sets the activity's preferenceManager field directly, so injection code can fill it from a
 * component.
 */
package kr.co.ixrizo.nametranslator.ui.translatename;

import app.common.PreferenceManager;

public final class NameTranslateActivityInjector {
    private NameTranslateActivityInjector() {
    }

    public static void injectPreferenceManager(NameTranslateActivity instance, PreferenceManager preferenceManager) {
        instance.preferenceManager = preferenceManager;
    }
}
