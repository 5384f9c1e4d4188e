/*
 * Contract for posting an Event of any type.
 */
package event;

public interface EventDispatcher {
    void post(Event<?> event);
}
