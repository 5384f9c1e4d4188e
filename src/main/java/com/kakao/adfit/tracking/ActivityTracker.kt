/*
 * Registers one set of activity lifecycle callbacks per process and keeps weak references to the
 * activities that are currently started and resumed. An activity is removed from the matching list
 * by identity when it stops or pauses. References cleared by garbage collection are pruned
 * whenever any activity is created or destroyed.
 */
package com.kakao.adfit.tracking

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("UNUSED")
public object ActivityTracker {
    private val callbacks = ActivityCallbacks()
    private val registered = AtomicBoolean(false)

    public fun register(application: Application) {
        // compareAndSet lets only the first caller register, even when several threads race, so
        // the callbacks are never added twice.
        if (registered.compareAndSet(false, true)) {
            application.registerActivityLifecycleCallbacks(callbacks)
        }
    }

    public fun register(context: Context) {
        // The flag check only skips needless work; the cast requires applicationContext to be an
        // Application.
        if (!registered.get()) {
            register(context.applicationContext as Application)
        }
    }

    class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        /**
         * Weak references keep these lists from holding destroyed activities in memory.
         */
        private val startedActivities = arrayListOf<WeakReference<Activity>>()
        private val resumedActivities = arrayListOf<WeakReference<Activity>>()

        private fun pruneClearedActivities() {
            resumedActivities.removeAll { it.get() == null }
            startedActivities.removeAll { it.get() == null }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            pruneClearedActivities()
        }

        override fun onActivityDestroyed(activity: Activity) {
            pruneClearedActivities()
        }

        override fun onActivityPaused(activity: Activity) {
            // Only the first matching entry is removed, so an activity resumed twice without a
            // pause leaves one entry behind.
            val index = resumedActivities.indexOfFirst { it.get() === activity }
            if (index >= 0) {
                resumedActivities.removeAt(index)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            resumedActivities.add(WeakReference(activity))
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
            startedActivities.add(WeakReference(activity))
        }

        override fun onActivityStopped(activity: Activity) {
            val index = startedActivities.indexOfFirst { it.get() === activity }
            if (index >= 0) {
                startedActivities.removeAt(index)
            }
        }
    }
}
