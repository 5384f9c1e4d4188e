/*
 * Runs the AdFit request layer against a local HTTP server. An AdLoader subclass builds AdRequests
 * whose parser turns response JSON into AdEvents wrapped in Item. The tests cover sending event
 * URLs, the error code and message for each kind of bad response, request-creation failures, the
 * ad limit, and the config's bundle and listener helpers. Every requested path is recorded in
 * hits, and results posted to the main looper are reached by polling with await.
 */
package com.kakao.adfit.response

import android.os.Looper
import com.kakao.adfit.ads.AdError
import com.kakao.adfit.ads.AdException
import com.kakao.adfit.ads.AdListener
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AdResponseTest {
    class Cfg(override val requestUrl: String, override val listener: AdListener? = null,
              override val extras: Map<String, String> = emptyMap()) : AdRequestConfig {
        override val context = RuntimeEnvironment.getApplication()
        override val clientId = ""; override val adUnitId = ""; override val adCount = 1; override val startTime = 0L
        override val viewableCallback = { true }; override val isBackgroundLoad = false
    }

    class Item(val e: AdEvents) : AdItem { override fun getEvents() = e }
    private val ctx = RuntimeEnvironment.getApplication()

    private val hits = CopyOnWriteArrayList<String>()
    private val bodies = mapOf("bogus" to """{"status":"bogus"}""", "blank" to """{"status":" "}""", "none" to "{}", "broken" to "x", "two" to """{"":[{},{}]}""")
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // The path minus its leading slash is added to hits and picks the body from bodies ("-"
        // when unknown). A numeric path also becomes the status code, so "/400" answers 400 and
        // every other path answers 200.
        createContext("/") { ex ->
            val p = ex.requestURI.path.drop(1).also(hits::add)
            val b = (bodies[p] ?: "-").toByteArray()
            ex.sendResponseHeaders(p.toIntOrNull() ?: 200, b.size.toLong())
            ex.responseBody.use { it.write(b) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}/"
    private var fail: Exception? = null
    /**
     * When fail is set, createRequest throws it, so tests can drive the loader's handling of
     * request-creation failures; otherwise it builds a real AdRequest.
     */
    private val loader = object : AdLoader<Item, Cfg>() {
        override fun createRequest(config: Cfg, adLimit: Int, onResponse: (AdResponse<Item>) -> Unit,
                                   onError: (Int, String, AdOptions?) -> Unit): AdRequest<Item> =
            fail?.let { throw it } ?: AdRequest(config.requestUrl, { Item(it.fromJson()) }, adLimit, onResponse, onError)
    }

    @After fun stop() = server.stop(0)

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper each round so posted
     * callbacks run; on timeout the error lists the paths hit so far.
     */
    private fun await(done: () -> Boolean) {
        repeat(200) { if (done()) return; Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() }
        throw AssertionError(hits)
    }

    @Test
    fun eventUrlsSentRenderedViewableCleared() {
        val ad = Item(JSONObject("""{"events":[{"type":"CLICK","url":"${base}c"},{"type":"rendered","url":"${base}r"},
            {"type":"viewable","url":"${base}v"},{"type":"other","url":"${base}o"}]}""").fromJson())
        loader.sendClickUrls(ctx, ad)
        loader.sendRenderedUrls(ctx, ad)
        loader.sendViewableUrls(ctx, ad)
        // Only three hits are expected because the event of type "other" is never sent by these
        // helpers.
        await { hits.size >= 3 }
        assertEquals(setOf("c", "r", "v"), hits.toSet())
        // After sending, the click list keeps its entry while the rendered and viewable lists are
        // emptied.
        assertEquals(listOf(1, 0, 0), listOf(ad.getClickUrls(), ad.getRenderedUrls(), ad.getViewableUrls()).map { it.size })
    }

    @Test
    fun loadReportsErrorCodes() {
        val errs = HashMap<String, Pair<Int, String>>()
        // Every body except "two" is a failure case, plus "/400" for an HTTP error status.
        val paths = bodies.keys - "two" + "400"
        for (p in paths) loader.load(Cfg(base + p), 1, { assertEquals(base + p, it.url) }, {}) { c, m, _ -> errs[p] = c to m }
        await { errs.size == paths.size }
        assertEquals(1 to "Invalid status: [status = bogus]", errs["bogus"])
        assertEquals(1 to "No status", errs["blank"])
        assertEquals(1, errs["none"]!!.first)
        assertTrue(errs["broken"]!!.second.startsWith("response parsing error[org.json.JSONException"))
        // A 4xx status reaches onError as Volley's ClientError with code 3.
        assertEquals(3 to "response error[com.android.volley.ClientError]", errs["400"])
        // Across all five failed loads, the AdFit tag holds exactly one message.
        assertEquals(listOf("Check your client ID, please."), ShadowLog.getLogsForTag("AdFit").map { it.msg })

        fail = AdException(AdError.NO_AD)
        loader.load(Cfg(base), 1, {}, {}) { c, m, _ -> errs["ex"] = c to m }
        // This is checked without await: a failure thrown by createRequest reaches onError before
        // load returns, carrying the AdError's code.
        assertEquals(2 to "request error[2]", errs["ex"])
        fail = IllegalStateException("x")
        // Any other exception must not reach onError; instead it is reported once through
        // ErrorReporter, which logs under its own tag.
        loader.load(Cfg(base), 1, {}, {}) { _, _, _ -> throw AssertionError() }
        assertEquals(1, ShadowLog.getLogsForTag("ErrorReporter").size)

        fail = null
        var got: AdResponse<Item>? = null
        loader.load(Cfg(base + "two"), 1, {}, { got = it }) { _, _, _ -> }
        await { got != null }
        // The "two" body holds two ads, but adLimit 1 keeps only one.
        assertEquals(1, got!!.getAds().size)
    }

    @Test
    fun configBundleAndNotify() {
        val calls = ArrayList<String>()
        val l = object : AdListener {
            override fun onAdLoaded() { calls += "loaded" }
            override fun onAdFailed(errorCode: Int) { calls += "failed$errorCode" }
            override fun onAdClicked() { calls += "clicked" }
        }
        assertNull(Cfg(base).toBundle())
        assertEquals("v", Cfg(base, l, mapOf("k" to "v")).toBundle()!!.getString("k"))
        Cfg(base, l).run { notifyAdFailed(2); notifyAdClicked(); notifyAdLoaded() }
        assertEquals(listOf("failed2", "clicked", "loaded"), calls)
    }
}
