/*
 * Callback that receives each delivered Event of type T.
 */
package event;

public interface EventSubscriber<T> {
    void handle(Event<T> event);
}
