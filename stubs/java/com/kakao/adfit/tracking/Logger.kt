// Stand-in for the AdFit SDK's TrackingLog and Logger: written from the app's callers; not the SDK's code.
package com.kakao.adfit.tracking

import android.util.Log

object TrackingLog {
    fun warn(msg: String) {
        Log.w("AdFit", msg)
    }
}

object Logger {
    fun d(msg: String) {
        Log.d("AdFit", msg)
    }
}
