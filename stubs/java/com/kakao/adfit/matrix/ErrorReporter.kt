// Stand-in for the AdFit SDK's ErrorReporter: written from the app's callers; not the SDK's code.
package com.kakao.adfit.matrix

import android.util.Log

object ErrorReporter {
    @JvmStatic
    fun report(throwable: Throwable) {
        Log.e("ErrorReporter", throwable.toString(), throwable)
    }
}
