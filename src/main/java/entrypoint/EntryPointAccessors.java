package entrypoint;

import generated.GeneratedComponentOwner;

public final class EntryPointAccessors {
    private EntryPointAccessors() {
    }

    /**
     * Returns the component, or the component of an owner, as the given entry point type.
     */
    public static <T> T get(Object componentOrOwner, Class<T> type) {
        Object component = componentOrOwner instanceof GeneratedComponentOwner
                ? ((GeneratedComponentOwner) componentOrOwner).generatedComponent()
                : componentOrOwner;
        // Throws ClassCastException when the component does not implement the requested entry
        // point type.
        return type.cast(component);
    }
}
