/*
 * Collects value providers and resolves them into one set on the first get(), then keeps that set.
 * Contributors added before resolution are queued, and ones added after are resolved at once into
 * the existing set.
 */
package app.core;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import provider.ValueProvider;

class SetOfProviders<T> implements ValueProvider<Set<T>> {
    private volatile Set<ValueProvider<T>> contributors;
    private volatile Set<T> resolvedSet = null;

    SetOfProviders(Collection<ValueProvider<T>> contributors) {
        this.contributors = Collections.newSetFromMap(new ConcurrentHashMap());
        this.contributors.addAll(contributors);
    }

    static SetOfProviders<?> create(Collection<ValueProvider<?>> contributors) {
        return new SetOfProviders((Set) contributors);
    }

    /**
     * Called with the lock held from get(), and clearing contributors marks them as consumed.
     * Equal values from different providers appear once, and a provider returning null makes the
     * ConcurrentHashMap-backed set throw NullPointerException.
     */
    private synchronized void resolveContributors(Set<T> resolved) {
        for (ValueProvider<T> provider : this.contributors) {
            resolved.add(provider.get());
        }
        this.contributors = null;
    }

    synchronized void addContributor(ValueProvider<T> provider) {
        if (this.resolvedSet == null) {
            this.contributors.add(provider);
        } else {
            this.resolvedSet.add(provider.get());
        }
    }

    @Override
    public Set<T> get() {
        if (this.resolvedSet == null) {
            synchronized (this) {
                if (this.resolvedSet == null) {
                    Set<T> resolved = Collections.newSetFromMap(new ConcurrentHashMap());
                    resolveContributors(resolved);
                    // Published only when full, so the unlocked check never sees a partial set.
                    this.resolvedSet = resolved;
                }
            }
        }
        // The view is unmodifiable but reads the live set, so values added later by
        // addContributor() show through it.
        return Collections.unmodifiableSet(this.resolvedSet);
    }
}
