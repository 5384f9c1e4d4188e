// Stand-in for the AdFit SDK's banner view (the ad service is not rebuilt): a placeholder box
// that shows where the banner goes and which ad unit it stands for.
package com.kakao.adfit.ads.ba

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

class BannerAdView(context: Context) : TextView(context) {
    var clientId: String? = null
        private set
    var isPaused = false
        private set

    init {
        gravity = Gravity.CENTER
        setBackgroundColor(Color.parseColor("#FFE08A"))
        setTextColor(Color.BLACK)
        minHeight = (50 * resources.displayMetrics.density).toInt()
    }

    fun setClientId(clientId: String) {
        this.clientId = clientId
    }

    /**
     * Only sets text here; the SDK's view requests an ad.
     */
    fun loadAd() {
        text = "AD · $clientId"
    }

    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }

    fun destroy() {
        text = null
    }
}
