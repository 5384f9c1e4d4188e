package kr.co.ixrizo.nametranslator.ui.translatename;

public final class TranslateNameKeys {
    private TranslateNameKeys() {
    }

    /**
     * The class name under which the view-model component maps NameTranslateViewModel.
     */
    public static String provideKey() {
        // Renaming or moving the view model class changes this key.
        return NameTranslateViewModel.class.getName();
    }
}
