package app.base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.common.LiveEvent;

/**
 * Subclasses write through the protected mutable getters. Outside code sees only the LiveData
 * types.
 */
public abstract class TranslateViewModelBase extends ViewModel {
    private final MutableLiveData<Boolean> flag = new MutableLiveData<>();
    private final LiveEvent<String> messageEvent = new LiveEvent<>();
    /**
     * The same object as messageEvent, typed as LiveData so observers cannot post to it.
     */
    private final LiveData<String> message = this.messageEvent;
    private final LiveEvent<Boolean> flagEvent = new LiveEvent<>();

    public final LiveData<Boolean> getFlagEvent() {
        return this.flagEvent;
    }

    public final LiveData<Boolean> getFlag() {
        return this.flag;
    }

    public final LiveData<String> getMessage() {
        return this.message;
    }

    protected final LiveEvent<Boolean> getFlagEventMutable() {
        return this.flagEvent;
    }

    protected final MutableLiveData<Boolean> getFlagMutable() {
        return this.flag;
    }

    protected final LiveEvent<String> getMessageEventMutable() {
        return this.messageEvent;
    }
}
