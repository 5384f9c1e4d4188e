/*
 * Public way to make a SavedStateFactoryBuilder, whose constructor is package-private, from the
 * application, the view-model keys and the component builder.
 */
package viewmodel;

import android.app.Application;

import java.util.Set;

import builder.SavedStateComponentBuilder;

public final class SavedStateFactoryBuilderProvider {
    public static SavedStateViewModelFactories.SavedStateFactoryBuilder newBuilder(Application application, Set<String> keys, SavedStateComponentBuilder savedStateComponentBuilder) {
        return new SavedStateViewModelFactories.SavedStateFactoryBuilder(application, keys, savedStateComponentBuilder);
    }
}
