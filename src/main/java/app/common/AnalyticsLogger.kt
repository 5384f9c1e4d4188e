/*
 * Sends the app's Firebase Analytics events: a screen view carrying the screen's name, and custom
 * events for translation start, retry and finish and for copying a name. Only the finish event has
 * a parameter besides the screen view.
 */
package app.common

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's Firebase Analytics events.
 */
object AnalyticsLogger {
    fun logEvent(analytics: FirebaseAnalytics, screenName: String) {
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        })
    }

    fun logStart(analytics: FirebaseAnalytics) = analytics.logEvent("translate_start", null)

    fun logRetry(analytics: FirebaseAnalytics) = analytics.logEvent("translate_retry", null)

    fun logFinish(analytics: FirebaseAnalytics, name: String?) {
        // The name is stored as given; a null name still adds the "name" key with a null value.
        analytics.logEvent("translate_finish", Bundle().apply { putString("name", name) })
    }

    fun logCopy(analytics: FirebaseAnalytics) = analytics.logEvent("copy_name", null)
}
