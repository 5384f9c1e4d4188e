/*
 * Runs the Play in-app review flow. It requests review info, launches the flow if that request
 * succeeded, then records the review flag in preferences.
 */
package app.common

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory

object ReviewHelper {
    @JvmStatic
    fun requestReview(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val info = task.result
                val flow = manager.launchReviewFlow(activity, info)
                // Completion does not reveal whether the dialog appeared, yet the flag is set
                // anyway.
                flow.addOnCompleteListener {
                    PreferenceManager(activity.applicationContext).setWrittenReview(true)
                }
            }
        }
    }
}
