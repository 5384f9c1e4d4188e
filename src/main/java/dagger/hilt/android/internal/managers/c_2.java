package dagger.hilt.android.internal.managers;

import retained.ActivityRetainedComponent;

/**
 * The lifecycle object of one activity-retained component.
 */
public final class c_2 implements ActivityRetainedComponent {
    private c_2() {
    }

    public static c_2 a() {
        return new c_2();
    }
}
