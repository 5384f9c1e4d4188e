/*
 * Stores two values in the private "nametranslator" SharedPreferences file: a running search count
 * and whether a review was written.
 */
package app.common

import android.content.Context
import android.content.SharedPreferences

@Suppress("unused")
class PreferenceManager(context: Context) {
    /**
     * The file is opened on first access, not at construction.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences("nametranslator", Context.MODE_PRIVATE)
    }

    private val writtenReviewKey = "keyWrittenReview"
    private val searchCountKey = "keySearchCount"

    private fun saveSearchCount(count: Int) {
        sharedPreferences.edit().putInt(searchCountKey, count).apply()
    }

    fun getSearchCount() = sharedPreferences.getInt(searchCountKey, 0)

    /**
     * A missing key reads as 0, so the first call stores 1. apply updates memory at once and
     * writes to disk in the background.
     */
    fun incrementSearchCount() = saveSearchCount(getSearchCount() + 1)

    fun hasWrittenReview() = sharedPreferences.getBoolean(writtenReviewKey, false)

    fun setWrittenReview(written: Boolean) = sharedPreferences.edit().putBoolean(writtenReviewKey, written).apply()
}
