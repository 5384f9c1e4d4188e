package logging

import android.util.Log

object AppLogger {
    private const val TAG = "NameTranslator"

    fun log(msg: String) {
        // Call traceLine only from log(); any extra frame would shift which caller is read.
        Log.d(TAG, traceLine(msg))
    }

    /**
     * TraceLogger reads the fourth frame of the JVM's stack (getStackTrace, TraceLogger.log, this,
     * log), which is the caller of log().
     */
    private fun traceLine(msg: String) = TraceLogger.log(msg)
}
