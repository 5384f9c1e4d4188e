/*
 * Covers three tracking helpers: ActivityTracker's started and resumed activity lists,
 * ViewExposureTracker's delayed one-shot viewable callback, and WebCookieHelper's cookie writes,
 * third-party enabling and error reporting. Exposure timing is driven by advancing the paused main
 * looper's clock, not by sleeping.
 */
package com.kakao.adfit.tracking

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.webkit.CookieManager
import android.webkit.WebView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun activityTrackerRegistersOnce() {
        ActivityTracker.register(app)
        ActivityTracker.register(app as Context)
        // Private fields are read by reflection, so renaming callbacks, startedActivities or
        // resumedActivities breaks this test.
        val cb = ActivityTracker::class.java.getDeclaredField("callbacks").apply { isAccessible = true }.get(null)
        fun size(n: String) = (cb.javaClass.getDeclaredField(n).apply { isAccessible = true }.get(cb) as List<*>).size
        val c = Robolectric.buildActivity(Activity::class.java).setup()
        // One entry each after two register calls shows the second registration added no duplicate
        // callbacks.
        assertEquals(listOf(1, 1), listOf(size("startedActivities"), size("resumedActivities")))
        c.pause()
        assertEquals(0, size("resumedActivities"))
        c.stop()
        assertEquals(0, size("startedActivities"))
    }

    @Test
    fun exposureFiresOnceAfterDuration() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        val v = View(a)
        a.setContentView(v, LayoutParams(300, 100))
        val looper = shadowOf(Looper.getMainLooper())
        fun idle(ms: Long) = looper.idleFor(Duration.ofMillis(ms))
        var n = 0
        val t = ViewExposureTracker.Builder("ad", v).onViewable { n++ }.build()
        t.start()
        // The callback needs exactly 1000 ms of simulated time: at 999 ms it has not fired, and
        // one more millisecond fires it.
        idle(999)
        assertEquals(0, n)
        idle(1)
        assertEquals(1, n)
        // Once fired, it stays at one call: a later restart, a stop before the delay, and a hidden
        // view add no further calls.
        idle(5000)
        assertEquals(1, n)
        t.start()
        idle(600)
        t.stop()
        idle(5000)
        assertEquals(1, n)
        v.visibility = View.INVISIBLE
        t.start()
        idle(5000)
        assertEquals(1, n)
    }

    @Test
    fun cookiesSetReadReported() {
        val url = "http://127.0.0.1/"
        with(WebCookieHelper) {
            setCookie(url, "a=1")
            // A blank cookie leaves the stored a=1 untouched.
            setCookie(url, " ")
            assertEquals("a=1", getCookie(url))
            CookieManager.getInstance().setAcceptCookie(false)
            enableThirdPartyCookies(WebView(app))
            assertTrue(CookieManager.getInstance().acceptCookie())
            // A malformed percent escape in the URL gives null, and the single ErrorReporter log
            // shows the failure was reported instead of thrown.
            assertNull(getCookie(url + "%zz"))
        }
        assertEquals(1, ShadowLog.getLogsForTag("ErrorReporter").size)
    }
}
