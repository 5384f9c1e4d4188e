package generated;

/**
 * An application or activity that owns a component.
 */
public interface GeneratedComponentOwner {
    /**
     * EntryPointAccessors unwraps owners through this before casting to an entry point.
     */
    Object generatedComponent();
}
