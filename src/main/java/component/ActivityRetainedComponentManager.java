package component;

/**
 * Marker type of the components in app.base.
 */
public interface ActivityRetainedComponentManager {
}
