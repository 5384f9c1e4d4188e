package builder;

import generated.GeneratedComponent;

/**
 * Builds the component retained across an activity's configuration changes.
 */
public interface ActivityRetainedComponentBuilder {
    /**
     * Takes no inputs; RetainedComponentManager's factory calls it once per ViewModelStore.
     */
    GeneratedComponent build();
}
