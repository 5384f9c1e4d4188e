/*
 * Base view model that holds shared UI state for loading, one-off messages and keyboard
 * visibility. Subclasses write through the protected mutable getters, while views observe the same
 * objects through the public read-only LiveData getters.
 */
package app.base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.common.LiveEvent;

public abstract class TranslateViewModelBase extends ViewModel {
    private final MutableLiveData<Boolean> loadingVisible = new MutableLiveData<>();
    private final LiveEvent<String> messageEvent = new LiveEvent<>();
    /**
     * The same object as messageEvent, typed as LiveData, so a value sent through
     * getMessageEventMutable() reaches observers of getMessage().
     */
    private final LiveData<String> message = this.messageEvent;
    private final LiveEvent<Boolean> keyboardVisible = new LiveEvent<>();

    public final LiveData<Boolean> getKeyboardVisible() {
        return this.keyboardVisible;
    }

    public final LiveData<Boolean> getLoadingVisible() {
        return this.loadingVisible;
    }

    public final LiveData<String> getMessage() {
        return this.message;
    }

    protected final LiveEvent<Boolean> getKeyboardVisibleMutable() {
        return this.keyboardVisible;
    }

    protected final MutableLiveData<Boolean> getLoadingVisibleMutable() {
        return this.loadingVisible;
    }

    protected final LiveEvent<String> getMessageEventMutable() {
        return this.messageEvent;
    }
}
