/*
 * Starts ad requests and sends an ad's tracking URLs. load builds a request through the subclass's
 * createRequest, queues it on the shared AdRequestManager and then hands it to onRequest. The send
 * methods pass URL lists to the same manager.
 */
package com.kakao.adfit.response

import android.content.Context
import com.kakao.adfit.ads.AdException
import com.kakao.adfit.matrix.ErrorReporter

abstract class AdLoader<T : AdItem, Config : AdRequestConfig> {

    abstract fun createRequest(
        config: Config,
        adLimit: Int,
        onResponse: (AdResponse<T>) -> Unit,
        onError: (errorCode: Int, response: String, options: AdOptions?) -> Unit
    ): AdRequest<T>

    private fun sendUrls(context: Context, urls: List<String>) {
        AdRequestManager.getInstance(context).sendUrls(urls)
    }

    /**
     * Clearing after sending empties the ad's own event list, so a second rendered or viewable
     * send passes an empty list.
     */
    private fun sendAndClearUrls(context: Context, urls: MutableList<String>) {
        sendUrls(context, urls)
        urls.clear()
    }

    /**
     * Click URLs are not cleared, so each click sends the same URLs again.
     */
    fun sendClickUrls(context: Context, ad: T) = sendUrls(context, ad.getClickUrls())

    fun sendRenderedUrls(context: Context, ad: T) = sendAndClearUrls(context, ad.getRenderedUrls())

    fun sendViewableUrls(context: Context, ad: T) = sendAndClearUrls(context, ad.getViewableUrls())

    fun load(
        config: Config,
        adLimit: Int,
        onRequest: (AdRequest<T>) -> Unit,
        onResponse: (AdResponse<T>) -> Unit,
        onError: (errorCode: Int, response: String, options: AdOptions?) -> Unit
    ) {
        try {
            createRequest(config, adLimit, onResponse, onError).also {
                AdRequestManager.getInstance(config.context).addRequest(it)
                onRequest(it)
            }
        } catch (e: AdException) {
            onError(e.error.errorCode, "request error[${e.error.errorCode}]", null)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}
