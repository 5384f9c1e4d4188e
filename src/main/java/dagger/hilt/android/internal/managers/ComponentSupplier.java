package dagger.hilt.android.internal.managers;

/**
 * Supplies a new component when asked.
 */
public interface ComponentSupplier {
    /**
     * Called once by ApplicationComponentManager, which caches the result.
     */
    Object get();
}
