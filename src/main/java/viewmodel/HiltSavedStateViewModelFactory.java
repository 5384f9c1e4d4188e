/*
 * Chooses how to build a view model by its class name. Names in the key set go through a
 * saved-state factory, which builds a view-model component for the new SavedStateHandle and takes
 * the view model from that component's provider map. Any other class goes to the delegate factory.
 */
package viewmodel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;
import java.util.Set;

import builder.SavedStateComponentBuilder;
import entrypoint.EntryPointAccessors;
import inject.InjectionProvider;

public final class HiltSavedStateViewModelFactory implements ViewModelProvider.Factory {
    private final AbstractSavedStateViewModelFactory savedStateFactory;
    private final Set<String> keys;
    private final ViewModelProvider.Factory delegate;

    public interface ViewModelMapEntryPoint {
        Map<String, InjectionProvider<ViewModel>> getViewModelProviders();
    }

    public HiltSavedStateViewModelFactory(@NonNull SavedStateRegistryOwner owner, @Nullable Bundle defaultArgs, @NonNull Set<String> keys, @NonNull ViewModelProvider.Factory delegate, @NonNull final SavedStateComponentBuilder savedStateComponentBuilder) {
        this.keys = keys;
        this.delegate = delegate;
        // The anonymous factory receives a SavedStateHandle for owner and defaultArgs. Its
        // create() turns that handle into a fresh view-model component through the shared builder.
        this.savedStateFactory = new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            @Override
            @NonNull
            protected <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass, @NonNull SavedStateHandle handle) {
                InjectionProvider<ViewModel> viewModelProvider = EntryPointAccessors.get(savedStateComponentBuilder.savedStateHandle(handle).build(), ViewModelMapEntryPoint.class).getViewModelProviders().get(modelClass.getName());
                // A class named in keys but absent from the provider map ends in
                // IllegalStateException, so keys and map entries must match.
                if (viewModelProvider != null) {
                    return (T) viewModelProvider.get();
                }
                throw new IllegalStateException("Expected the @HiltViewModel-annotated class '" + modelClass.getName() + "' to be available in the multi-binding of @HiltViewModelMap but none was found.");
            }
        };
    }

    @Override
    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // For example, a class whose name is in keys goes to savedStateFactory, and any other
        // class is created by delegate, which SavedStateViewModelFactories supplies.
        if (this.keys.contains(modelClass.getName())) {
            return this.savedStateFactory.create(modelClass);
        } else {
            return this.delegate.create(modelClass);
        }
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return create(modelClass);
    }
}
