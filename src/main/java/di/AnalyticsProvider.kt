/*
 * Returns the FirebaseAnalytics instance for the given context by delegating to
 * FirebaseAnalytics.getInstance.
 */
package di

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsProvider {

    fun getAnalytics(appContext: Context): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(appContext)
    }
}
