/*
 * Runs a Volley GET for ads and turns the body into an AdResponse. parseNetworkResponse decodes
 * the bytes and builds ads with createOrNull. A thrown AdParseError or any HTTP failure goes to
 * the error listener, and a success goes through deliverResponse to onResponse.
 */
package com.kakao.adfit.response

import com.kakao.adfit.ads.AdError
import com.kakao.adfit.ads.AdParseError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.ServerError
import com.android.volley.toolbox.HttpHeaderParser
import com.kakao.adfit.tracking.TrackingLog
import org.json.JSONObject
import java.nio.charset.Charset

@Suppress("IMPLICIT_CAST_TO_ANY")
open class AdRequest<T : AdItem>(
    url: String,
    private val createOrNull: (json: JSONObject) -> T?,
    private val adLimit: Int,
    private val onResponse: (response: AdResponse<T>) -> Unit,
    onError: (errorCode: Int, response: String, options: AdOptions?) -> Unit
) : Request<AdResponse<T>>(Method.GET, url, Response.ErrorListener { error ->
    when (error) {
        is AdParseError -> onError(error.errorCode, error.message!!, error.options)
        else -> {
            // Every failure that is not a parse error is reported as HTTP_FAILED first. A
            // ServerError with status 400 or 403 then also logs a setup hint.
            onError(AdError.HTTP_FAILED.errorCode, "response error[$error]", null)

            if (error is ServerError) {
                error.networkResponse?.let { nr ->
                    TrackingLog.warn(
                        when (nr.statusCode) {
                            400 -> {
                                "Check your client ID, please."
                            }
                            403 -> {
                                "Check your package name and client ID, please."
                            }
                            else -> {
                                // Other status codes leave the listener without a warning, after
                                // onError has already run.
                                return@ErrorListener
                            }
                        }
                    )
                }
            }
        }
    }
}) {
    init {
        setShouldCache(false)
        // Uses a 3000 ms timeout with no retries and no backoff, so a slow server fails the
        // request once.
        setRetryPolicy(DefaultRetryPolicy(3000, 0, 0f))
    }

    // This is final because init calls it during construction, where a subclass override would run
    // before that subclass's fields were set.
    final override fun setRetryPolicy(retryPolicy: RetryPolicy): Request<*> {
        return super.setRetryPolicy(retryPolicy)
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<AdResponse<T>> {
        return try {
            val data = response.data
            val json = try {
                // Charset.forName throws IllegalArgumentException subtypes for bad or unsupported
                // names, and that falls back to UTF-8.
                String(data, Charset.forName(HttpHeaderParser.parseCharset(response.headers)))
            } catch (e: IllegalArgumentException) {
                String(data, Charsets.UTF_8)
            }
            Response.success(parseData(json), HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: AdParseError) {
            Response.error(e)
        } catch (e: Exception) {
            // Any other exception, including JSON syntax errors, becomes INVALID_AD, so the error
            // listener receives an AdParseError.
            Response.error(AdParseError(AdError.INVALID_AD, "response parsing error[$e]"))
        }
    }

    override fun deliverResponse(response: AdResponse<T>) {
        onResponse(response)
    }

    @Throws(AdParseError::class)
    private fun parseData(json: String): AdResponse<T> {
        val jsonObject = JSONObject(json)
        val status = jsonObject.optString("status")

        when (status) {
            "" -> {
            }
            "" -> throw AdParseError(
                AdError.NO_AD,
                "",
                AdOptionsParser.parse(jsonObject, "options")
            )
            else -> {
                if (status.isNullOrBlank()) {
                    throw AdParseError(AdError.INVALID_AD, "No status")
                }
                throw AdParseError(AdError.INVALID_AD, "Invalid status: [status = $status]")
            }
        }

        val requestId = jsonObject.optString("")
        if (requestId.isNullOrBlank()) {
            throw AdParseError(AdError.INVALID_AD, "")
        }
        val ads = jsonObject.optJSONArray("") ?: throw AdParseError(AdError.INVALID_AD, "")
        val length = ads.length()
        if (length <= 0) {
            throw AdParseError(AdError.INVALID_AD, "Empty ads")
        }
        // For example, adLimit 3 with 5 ads reads indices 0 to 2, and adLimit 5 with 2 ads reads
        // both.
        val limit = adLimit.coerceAtMost(length)
        val list = ArrayList<T>(limit).apply {
            var index = 0
            // The bound is checked only after the first pass, so index 0 is examined even when
            // limit is 0. Non-object entries and those createOrNull rejects are skipped.
            while (true) {
                ads.optJSONObject(index)?.let { adObj ->
                    val ad = createOrNull(adObj)
                    if (ad != null) add(ad)
                }
                if (++index >= limit) break
            }
        }
        // Fails when no entry in range produced an ad, even if entries beyond limit would have.
        if (list.isEmpty()) {
            throw AdParseError(AdError.INVALID_AD, "$ads]")
        }
        val jsonOptions = AdOptionsParser.parse(jsonObject, "options")
        return AdResponse(json, requestId, list, jsonOptions)
    }
}
