/*
 * Wraps CookieManager calls so that no failure escapes to callers. Each call runs in runCatching,
 * and any failure other than AndroidRuntimeException, ClassNotFoundException or
 * UnsatisfiedLinkError is passed to ErrorReporter. getCookie returns null on failure.
 */
package com.kakao.adfit.tracking

import android.util.AndroidRuntimeException
import android.webkit.CookieManager
import android.webkit.WebView
import com.kakao.adfit.matrix.ErrorReporter

@Suppress("DEPRECATION")
object WebCookieHelper {

    /**
     * Failures of these types are swallowed without being reported.
     */
    private fun Throwable.isIgnorable(): Boolean {
        return this is AndroidRuntimeException ||
                this is ClassNotFoundException ||
                this is UnsatisfiedLinkError
    }

    fun getCookie(url: String): String? {
        return kotlin.runCatching {
            CookieManager.getInstance().getCookie(url)
        }.onFailure {
            if (!it.isIgnorable()) {
                ErrorReporter.report(it)
            }
        }.getOrNull()
    }

    fun flushCookies() {
        kotlin.runCatching {
            CookieManager.getInstance().flush()
        }.onFailure {
            if (!it.isIgnorable()) {
                ErrorReporter.report(it)
            }
        }
    }

    fun enableThirdPartyCookies(webView: WebView) {
        kotlin.runCatching {
            CookieManager.getInstance().setAcceptCookie(true)
            // If this call fails, the accept-cookie setting made on the line above stays applied.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        }.onFailure {
            if (!it.isIgnorable()) {
                ErrorReporter.report(it)
            }
        }
    }

    fun setCookie(url: String, value: String?) {
        // Null or blank values are skipped, so nothing is written or flushed.
        if (value.isNullOrBlank()) return

        kotlin.runCatching {
            CookieManager.getInstance().setCookie(url, value)
            // flushCookies catches its own failures, so a flush error is reported there and not
            // here.
            flushCookies()
        }.onFailure {
            if (!it.isIgnorable()) {
                ErrorReporter.report(it)
            }
        }
    }

}
