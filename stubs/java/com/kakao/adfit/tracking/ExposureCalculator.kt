// Stand-in for the AdFit SDK's ExposureCalculator: written from the app's callers; not the SDK's code.
package com.kakao.adfit.tracking

import android.content.Context
import android.graphics.Rect
import android.view.View
import kotlin.math.roundToInt

object ExposureCalculator {
    fun ratio(targetView: View, minWidth: Int, minHeight: Int, exposureRatioCap: Float): Float {
        val width = targetView.width
        val height = targetView.height
        if (!targetView.isShown || width < minWidth || height < minHeight) return 0f
        val rect = Rect()
        if (!targetView.getGlobalVisibleRect(rect)) return 0f
        val share = rect.width().toFloat() * rect.height() / (width.toFloat() * height)
        return if (exposureRatioCap > 0f) minOf(1f, share / exposureRatioCap) else share
    }
}

fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
