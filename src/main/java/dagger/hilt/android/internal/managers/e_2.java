package dagger.hilt.android.internal.managers;

/**
 * Supplies a new component when asked.
 */
public interface e_2 {
    Object get();
}
