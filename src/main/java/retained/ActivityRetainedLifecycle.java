package retained;

/**
 * Lifecycle object of an activity-retained component.
 */
public interface ActivityRetainedLifecycle {
}
