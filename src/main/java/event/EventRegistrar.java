/*
 * Registers a subscriber for one event type, to run on the given executor.
 */
package event;

import java.util.concurrent.Executor;

public interface EventRegistrar {
    <T> void subscribe(Class<T> type, Executor executor, EventSubscriber<? super T> subscriber);
}
