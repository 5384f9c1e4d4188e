/*
 * Lets one listener serve many clickable views. Each instance carries an int id and passes it
 * along with the clicked view, so the listener can tell which view fired.
 */
package callback;

import android.view.View;

/**
 * Forwards a click to the binding with this callback's id.
 */
public final class ClickCallback implements View.OnClickListener {
    public interface Listener {
        void onClick(int callbackId, View view);
    }

    private final Listener listener;
    private final int callbackId;

    public ClickCallback(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(callbackId, view);
    }
}
