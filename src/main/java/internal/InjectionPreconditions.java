/*
 * Null checks for injection code: checkNotNull throws a plain NullPointerException, and requireSet
 * throws an IllegalStateException that names the type.
 */
package internal;

public final class InjectionPreconditions {
    private InjectionPreconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Throws when a builder's required value was never set.
     */
    public static <T> void requireSet(T value, Class<T> type) {
        if (value == null) {
            // For AppModule the message reads "context.AppModule must be set", which is what
            // ComponentTest expects.
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
