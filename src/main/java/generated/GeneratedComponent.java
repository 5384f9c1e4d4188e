package generated;

/**
 * Marker type of every component.
 */
public interface GeneratedComponent {
}
