/*
 * A MutableLiveData that delivers each set value at most once. A shared flag is raised on every
 * set and cleared by the first wrapped observer that sees it. A re-subscribing observer therefore
 * does not get the stale value again.
 */
package app.common

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class LiveEvent<T> : MutableLiveData<T>() {
    companion object {
        private const val TAG: String = "SingleLiveEvent"
    }

    // Set on each new value, cleared when the value is delivered so it is delivered once.
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only a warning: every observer is still registered, but the first to run clears the flag
        // and the rest skip the value.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }
}
