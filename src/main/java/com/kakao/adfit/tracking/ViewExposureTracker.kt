/*
 * Polls on the main looper until a view has stayed at or above a visibility-ratio threshold for a
 * set duration, then calls onViewable once and stops polling. start resets the state and posts the
 * first check. Each check either fires the callback or reschedules itself after checkIntervalMs,
 * and stop removes any pending check. exposedSinceMs and lastExposureRatio are shared between
 * checks and reset whenever focus is lost or tracking restarts.
 */
package com.kakao.adfit.tracking

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.View

/**
 * 재사용 가능한 [ViewExposureTracker].
 *
 * - 빌더로 가시 판정 임계치(ratio/size)와 노출 조건(durationMs)을 구성
 * - start() 호출 시 체크 시작, 노출 조건 충족 시 onViewable 호출
 */
public class ViewExposureTracker private constructor(builder: Builder) {
    private val viewName = builder.viewName
    private val targetView = builder.targetView
    /**
     * Negative durations are treated as 0, which makes the second qualifying check enough.
     */
    private val viewableDurationMs: Long = builder.viewableDurationMs.coerceAtLeast(0L)
    private val visibleRatioThreshold: Float =
        ExposureDefaults.clampRatio(builder.visibleRatioThreshold)

    private val minWidth = builder.minWidth
    private val minHeight = builder.minHeight
    private val exposureRatioCap = ExposureDefaults.clampRatio(builder.exposureRatioCap)

    /**
     * Reading this lateinit throws if onViewable(...) was not called on the Builder before build.
     */
    private val onViewable: () -> Unit = builder.onViewable

    /**
     * The interval is a fifth of the duration, but never less than 500 ms: the 1000 ms default
     * gives 500, and 5000 gives 1000.
     */
    private val checkIntervalMs: Long = (viewableDurationMs / 5).coerceAtLeast(500)
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(message: Message) {
            if (message.what == 0) {
                checkExposure()
            }
        }
    }

    private var exposedSinceMs: Long = -1L
    private var lastExposureRatio: Float = -1f

    /**
     * No message is posted after the callback, so tracking ends until start is called again.
     */
    private fun checkExposure() {
        if (isViewExposed()) {
            onViewable.invoke()
        } else {
            handler.sendEmptyMessageDelayed(0, checkIntervalMs)
        }
    }

    private fun isViewExposed(): Boolean {
        // Losing focus resets both the timer and the last logged ratio, so the next focused check
        // logs again and restarts timing.
        if (!targetView.hasWindowFocus()) {
            exposedSinceMs = -1L
            lastExposureRatio = -1f
            return false
        }

        val exposureRatio = ExposureCalculator.ratio(
            targetView = targetView,
            minWidth = minWidth,
            minHeight = minHeight,
            exposureRatioCap = exposureRatioCap
        )
        // Logs only when the ratio changes. For example, 0.5 logs "exposed: ratio = 50.00%".
        if (lastExposureRatio != exposureRatio) {
            lastExposureRatio = exposureRatio
            val msg = "$viewName is ${ if (exposureRatio > 0) "exposed: ratio = ${"%.2f".format(exposureRatio * 100)}%" else "not exposed"}"
            Logger.d(msg)
        }
        if (exposureRatio < visibleRatioThreshold) {
            exposedSinceMs = -1L
            return false
        }

        val now = SystemClock.elapsedRealtime()
        // The first qualifying check only records the time. With 1000 ms and a 500 ms interval,
        // checks at t and t+500 return false, and the check at t+1000 fires.
        if (exposedSinceMs <= 0L) {
            exposedSinceMs = now
            return false
        }

        val elapsed = now - exposedSinceMs
        // The time is measured from the first qualifying check in an unbroken run, because any
        // check below the threshold resets it.
        return elapsed >= viewableDurationMs
    }

    public fun start() {
        // 재시작: 이미 동작 중이면 무시
        if (!handler.hasMessages(0)) {
            exposedSinceMs = -1L
            lastExposureRatio = -1f
            // The first check runs on a later main-loop turn, not inside start.
            handler.sendEmptyMessage(0)
        }
    }

    public fun stop() {
        handler.removeMessages(0)
    }

    public class Builder(
        internal val viewName: String,
        internal val targetView: View) {
        internal var viewableDurationMs: Long = 1_000L
        internal var visibleRatioThreshold: Float = 0.50f

        internal var minWidth: Int = targetView.context.dpToPx(200)
        internal var minHeight: Int = targetView.context.dpToPx(50)
        internal var exposureRatioCap: Float = ExposureDefaults.defaultExposureRatio(targetView.context)

        internal lateinit var onViewable: () -> Unit

        fun onViewable(callback: () -> Unit): Builder {
            onViewable = callback
            return this
        }

        fun build(): ViewExposureTracker {
            return ViewExposureTracker(this)
        }
    }

    object ExposureDefaults {
        /** 0.0~1.0 범위로 보정 (범위 밖이면 0 이하는 0, 그 외는 1) */
        fun clampRatio(value: Float): Float =
            if (value >= 0f && value <= 1f) value else if (value <= 0f) 0f else 1f

        /** 기본 노출 비율 상한 값 */
        fun defaultExposureRatio(context: Context): Float {
            // isLargeScreen always returns false, so this default resolves to 0.0f.
            return if (isLargeScreen(context)) 0.72f else 0.0f
        }

        /** 대화면 판정: 항상 false */
        private fun isLargeScreen(context: Context): Boolean {
            return false
        }
    }

}
