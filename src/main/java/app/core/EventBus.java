/*
 * Routes events to subscribers by the event's type and runs each delivery on the executor the
 * subscriber registered with. Events posted before drainPendingEvents() are held in a queue.
 * Draining switches the bus to direct delivery and replays the queue in arrival order. The
 * subscriber map is guarded by the bus lock, while delivery runs outside it.
 */
package app.core;

import androidx.annotation.GuardedBy;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import event.Event;
import event.EventDispatcher;
import event.EventRegistrar;
import event.EventSubscriber;

class EventBus implements EventRegistrar, EventDispatcher {
    private final Executor executor;
    @GuardedBy("this")
    private final Map<Class<?>, ConcurrentHashMap<EventSubscriber<Object>, Executor>> subscribers = new HashMap<>();
    @GuardedBy("this")
    private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

    EventBus(Executor executor) {
        this.executor = executor;
    }

    /**
     * Returns the live entry set of the type's map, which is iterated after the lock is released.
     * ConcurrentHashMap iteration tolerates subscriptions added meanwhile.
     */
    private synchronized Set<Entry<EventSubscriber<Object>, Executor>> subscribersFor(
            Event<?> event) {
        ConcurrentHashMap<EventSubscriber<Object>, Executor> subscribers =
                this.subscribers.get(event.getType());
        return subscribers == null ? Collections.<Entry<EventSubscriber<Object>, Executor>>emptySet() :
                subscribers.entrySet();
    }


    private static void notifySubscriber(final Entry subscriber, final Event event) {
        ((EventSubscriber) subscriber.getKey()).handle(event);
    }

    @Override
    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventSubscriber<? super T> subscriber) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(executor);
        if (!this.subscribers.containsKey(type)) {
            this.subscribers.put(type, new ConcurrentHashMap<>());
        }
        this.subscribers.get(type).put((EventSubscriber<Object>) subscriber, executor);
    }

    /**
     * The queue is taken and cleared under the lock, then replayed outside it, and a later call
     * finds null and does nothing. Posts that arrive during the replay are delivered directly, so
     * they can overtake queued events.
     */
    void drainPendingEvents() {
        Queue<Event<?>> pending = null;
        synchronized (this) {
            if (this.pendingEvents != null) {
                pending = this.pendingEvents;
                this.pendingEvents = null;
            }
        }
        if (pending != null) {
            Iterator it = pending.iterator();
            while (it.hasNext()) {
                post((Event) it.next());
            }
        }
    }


    public void post(final Event<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            // Events are queued until the pending queue has been drained
            if (this.pendingEvents != null) {
                this.pendingEvents.add(event);
                return;
            }
        }
        for (final Entry subscriber : subscribersFor(event)) {
            ((Executor) subscriber.getValue()).execute(new Runnable() {
                public void run() {
                    EventBus.notifySubscriber(subscriber, event);
                }
            });
        }
    }
}
