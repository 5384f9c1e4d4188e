/*
 * Lets any ad item expose its click, rendered and viewable URLs by delegating to the AdEvents that
 * getEvents returns.
 */
package com.kakao.adfit.response

interface AdItem {
    fun getEvents(): AdEvents

    fun getClickUrls(): ArrayList<String> = getEvents().getClickUrls()

    fun getRenderedUrls(): ArrayList<String> = getEvents().getRenderedUrls()

    fun getViewableUrls(): ArrayList<String> = getEvents().getViewableUrls()
}
