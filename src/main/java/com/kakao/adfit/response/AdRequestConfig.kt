/*
 * Describes what an ad request needs and relays loaded, clicked and failed results to an optional
 * listener. Each notify call does nothing when listener is null.
 */
package com.kakao.adfit.response

import android.content.Context
import android.os.Bundle
import androidx.annotation.CallSuper
import com.kakao.adfit.ads.AdListener

interface AdRequestConfig {
    val context: Context
    val clientId: String
    val adUnitId: String
    val adCount: Int
    val listener: AdListener?
    val requestUrl: String
    val extras: Map<String, String>
    val startTime: Long
    val viewableCallback: () -> Boolean
    val isBackgroundLoad: Boolean

    /**
     * Returns null when there are no extras, otherwise a Bundle with each extra as a string.
     * Overrides must call this.
     */
    @CallSuper
    fun toBundle(): Bundle? {
        if (extras.isEmpty()) {
            return null
        }
        return Bundle().apply {
            extras.forEach {
                putString(it.key, it.value)
            }
        }
    }

    fun notifyAdFailed(errorCode: Int) {
        listener?.onAdFailed(errorCode)
    }

    fun notifyAdClicked() {
        listener?.onAdClicked()
    }

    fun notifyAdLoaded() {
        listener?.onAdLoaded()
    }
}
