/*
 * A package-local null check that delegates to InjectionPreconditions.checkNotNull, which throws
 * on null.
 */
package app.core;

import internal.InjectionPreconditions;

final class Preconditions {
    private Preconditions() {
    }

    static <T> T checkNotNull(T reference) {
        return InjectionPreconditions.checkNotNull(reference);
    }
}
