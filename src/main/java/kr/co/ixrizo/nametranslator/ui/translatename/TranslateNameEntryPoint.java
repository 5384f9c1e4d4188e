package kr.co.ixrizo.nametranslator.ui.translatename;

/**
 * The activity component injects NameTranslateActivity through this.
 */
public interface TranslateNameEntryPoint {
    /**
     * Fills the activity's injected fields, such as preferenceManager.
     */
    void inject(NameTranslateActivity activity);
}
