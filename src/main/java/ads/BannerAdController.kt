/*
 * Puts an AppLovin MAX banner 50 dp high into the given LinearLayout and, when that banner reports
 * a failed load, swaps it for an AdFit banner. The controller registers itself as a lifecycle
 * observer at construction, but nothing is added or requested until load() is called. ON_RESUME
 * and ON_PAUSE start and stop AppLovin auto-refresh and resume or pause the AdFit banner if one
 * exists. ON_DESTROY destroys both. adFitBanner is the shared state between the failure callback
 * and the lifecycle handlers.
 */
package ads

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.kakao.adfit.ads.ba.BannerAdView
import logging.AppLogger

/**
 * Shows the AppLovin banner in the container, or the AdFit banner when AppLovin has none, and
 * pauses, resumes and destroys them with the lifecycle.
 */
class BannerAdController(
    private val container: LinearLayout,
    lifecycle: Lifecycle,
    appLovinBannerId: String,
    private val adFitBannerId: String
) : LifecycleEventObserver {
    /**
     * Created in the constructor, so the lifecycle handlers can call it even if load() never runs.
     */
    private val appLovinBanner = MaxAdView(appLovinBannerId, container.context)
    /**
     * Stays null until an AppLovin load fails; once set, it also stops a second fallback.
     */
    private var adFitBanner: BannerAdView? = null

    init {
        lifecycle.addObserver(this)
    }

    fun load() {
        // The listener is set before loadAd(), so a failure from this load reaches it.
        appLovinBanner.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd?) = AppLogger.log("AppLovin banner : $ad")
            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                AppLogger.log("AppLovin banner adUnitId : $adUnitId / error : $error")
                showAdFitBanner()
            }
            override fun onAdDisplayed(ad: MaxAd?) {}
            override fun onAdHidden(ad: MaxAd?) {}
            override fun onAdClicked(ad: MaxAd?) {}
            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {}
            override fun onAdExpanded(ad: MaxAd?) {}
            override fun onAdCollapsed(ad: MaxAd?) {}
        })
        // 50 dp in pixels, for example 100 px on a screen with density 2.0.
        val height = (50 * container.resources.displayMetrics.density).toInt()
        container.addView(appLovinBanner, ViewGroup.LayoutParams.MATCH_PARENT, height)
        appLovinBanner.loadAd()
    }

    private fun showAdFitBanner() {
        // Without this, a repeated failure callback would add a second AdFit banner.
        if (adFitBanner != null) return
        container.removeView(appLovinBanner)
        adFitBanner = BannerAdView(container.context).also {
            it.setClientId(adFitBannerId)
            container.addView(it)
            it.loadAd()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                appLovinBanner.startAutoRefresh()
                adFitBanner?.resume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                appLovinBanner.stopAutoRefresh()
                adFitBanner?.pause()
            }
            Lifecycle.Event.ON_DESTROY -> {
                // Runs even after the fallback has removed the AppLovin view from the container.
                appLovinBanner.destroy()
                adFitBanner?.destroy()
            }
            else -> {}
        }
    }
}
