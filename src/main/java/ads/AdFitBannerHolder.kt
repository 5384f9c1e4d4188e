package ads

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.kakao.adfit.ads.ba.BannerAdView

/**
 * Holds an AdFit medium banner in a layout that a dialog can show.
 */
class AdFitBannerHolder(context: Context, adUnitId: String) {
    val layout: FrameLayout = FrameLayout(context)

    init {
        val density = context.resources.displayMetrics.density
        val banner = BannerAdView(context).apply {
            setClientId(adUnitId)
            loadAd()
        }
        // LayoutParams take pixels, so the 300x250 dp banner is scaled by density; at density 2.0
        // it is 600x500 px.
        layout.addView(banner, FrameLayout.LayoutParams((300 * density).toInt(), (250 * density).toInt(), Gravity.CENTER))
    }
}
