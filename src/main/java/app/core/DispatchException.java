/*
 * Exception extending CoreException, created from a message alone.
 */
package app.core;

public class DispatchException extends CoreException {

    public DispatchException(String msg) {
        super(msg);
    }
}
