// Stand-in for the AdFit SDK's AdListener: written from the app's callers; not the SDK's code.
package com.kakao.adfit.ads

interface AdListener {
    fun onAdLoaded()

    fun onAdFailed(errorCode: Int)

    fun onAdClicked()
}
