/*
 * Adapts the data-binding text-change callback to one listener shared by many fields. Each
 * instance stores an id and passes it on, together with the text, start, before and count values
 * unchanged.
 */
package callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Forwards a text change to the binding with this callback's id.
 */
public final class TextChangedCallback implements TextViewBindingAdapter.OnTextChanged {
    public interface Listener {
        /**
         * As in TextWatcher.onTextChanged, count characters starting at start have just replaced
         * before characters.
         */
        void onTextChanged(int callbackId, CharSequence text, int start, int before, int count);
    }

    private final Listener listener;
    private final int callbackId;

    public TextChangedCallback(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        listener.onTextChanged(callbackId, text, start, before, count);
    }
}
