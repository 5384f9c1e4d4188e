package logging

import android.util.Log

object AppLogger {
    private const val TAG = "NameTranslator"

    fun log(msg: String) {
        Log.d(TAG, TraceLogger.log(msg))
    }
}
