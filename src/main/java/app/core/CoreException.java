package app.core;

/**
 * Checked exception carrying a message.
 */
public class CoreException extends Exception {
    /**
     * Being checked, callers must catch or declare it; no cause is taken.
     */
    public CoreException(String msg) {
        super(msg);
    }
}
