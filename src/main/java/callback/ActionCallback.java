package callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The () -> Unit given to the keyboardSearch adapter; forwards to the binding with this id.
 */
public final class ActionCallback implements Function0<Unit> {
    public interface Listener {
        Unit onSearchAction(int callbackId);
    }

    private final Listener listener;
    private final int callbackId;

    public ActionCallback(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public Unit invoke() {
        // Returns the listener's Unit so the () -> Unit contract holds; the id tells the binding
        // which expression fired.
        return listener.onSearchAction(callbackId);
    }
}
