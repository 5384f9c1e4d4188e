package builder;

import androidx.lifecycle.SavedStateHandle;

import generated.GeneratedComponent;

/**
 * Builds a view-model component around one view model's SavedStateHandle.
 */
public interface SavedStateComponentBuilder {
    /**
     * Set the handle before build(); each built component serves one view model.
     */
    SavedStateComponentBuilder savedStateHandle(SavedStateHandle handle);

    GeneratedComponent build();
}
