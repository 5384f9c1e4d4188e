/*
 * Builds the view-model factory for an activity. createFactory() fetches the activity's
 * FactoryEntryPoint and gets a builder holding the application, keys and component builder. The
 * builder wraps either the supplied delegate or a default SavedStateViewModelFactory in a
 * HiltSavedStateViewModelFactory.
 */
package viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Set;

import builder.SavedStateComponentBuilder;
import entrypoint.EntryPointAccessors;

public final class SavedStateViewModelFactories {

    public interface FactoryEntryPoint {
        SavedStateFactoryBuilder builder();
    }

    public static final class SavedStateFactoryBuilder {
        private final Application application;
        private final Set<String> keys;
        private final SavedStateComponentBuilder savedStateComponentBuilder;

        SavedStateFactoryBuilder(Application application, Set<String> keys, SavedStateComponentBuilder savedStateComponentBuilder) {
            this.application = application;
            this.keys = keys;
            this.savedStateComponentBuilder = savedStateComponentBuilder;
        }

        /**
         * When delegate is null, a SavedStateViewModelFactory for the application and owner
         * becomes the fallback for classes outside keys.
         */
        private ViewModelProvider.Factory createSavedStateFactory(SavedStateRegistryOwner owner, @Nullable Bundle arguments, @Nullable ViewModelProvider.Factory delegate) {
            ViewModelProvider.Factory savedStateFactory = delegate;
            if (delegate == null) {
                savedStateFactory = new SavedStateViewModelFactory(this.application, owner, arguments);
            }
            return new HiltSavedStateViewModelFactory(owner, arguments, this.keys, savedStateFactory, this.savedStateComponentBuilder);
        }

        /**
         * The intent's extras become the default arguments for saved state; with no intent they
         * are null.
         */
        ViewModelProvider.Factory create(ComponentActivity activity, ViewModelProvider.Factory delegate) {
            Bundle arguments;
            if (activity.getIntent() != null) {
                arguments = activity.getIntent().getExtras();
            } else {
                arguments = null;
            }
            return createSavedStateFactory(activity, arguments, delegate);
        }
    }

    /**
     * The activity must expose FactoryEntryPoint through EntryPointAccessors, and it serves as
     * both the lookup target and the SavedStateRegistryOwner.
     */
    public static ViewModelProvider.Factory createFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return EntryPointAccessors.get(activity, FactoryEntryPoint.class).builder().create(activity, delegate);
    }
}
