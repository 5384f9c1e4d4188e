/*
 * A stateless lifecycle object with a private constructor, so instances come only from create(),
 * and each call returns a new one.
 */
package dagger.hilt.android.internal.managers;

import retained.ActivityRetainedLifecycle;

/**
 * The lifecycle object of one activity-retained component.
 */
public final class ActivityRetainedLifecycleImpl implements ActivityRetainedLifecycle {
    private ActivityRetainedLifecycleImpl() {
    }

    public static ActivityRetainedLifecycleImpl create() {
        return new ActivityRetainedLifecycleImpl();
    }
}
