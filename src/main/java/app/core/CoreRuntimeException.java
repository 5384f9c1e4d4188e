/*
 * Unchecked exception carrying a message and, in the second constructor, the underlying cause.
 */
package app.core;

public class CoreRuntimeException extends RuntimeException {
    public CoreRuntimeException(String msg) {
        super(msg);
    }

    public CoreRuntimeException(String msg, Throwable throwable) {
        super(msg, throwable);
    }
}
