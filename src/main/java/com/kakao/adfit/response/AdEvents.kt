/*
 * Sorts an ad's tracking URLs into lists by event type, read from a JSON array of objects that
 * each carry a type and a url. The lists are filled once in the constructor, and the getters
 * return the live lists, so a caller that clears one empties this object's storage.
 */
package com.kakao.adfit.response

import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class AdEvents {

    // Rendered Events
    private val renderedUrls = ArrayList<String>()

    // Viewable Events
    private val viewableUrls = ArrayList<String>()

    // Expose Events
    private val exposeUrls = ArrayList<String>()

    // Click Events
    private val clickUrls = ArrayList<String>()

    // Hide Events
    private val hideUrls = ArrayList<String>()

    constructor()

    /**
     * Walks indices 0 to length-1. Entries that are not JSON objects are skipped, and an empty
     * array leaves every list empty.
     */
    constructor(events: JSONArray) {
        val length = events.length()
        if (length <= 0) return
        var index = 0
        while (true) {
            events.optJSONObject(index)?.apply {
                val type = optString("type") ?: return@apply
                val url = optString("url") ?: return@apply
                // Type matching ignores case, so "Click" and "CLICK" both go to clickUrls; unknown
                // types are dropped.
                when (type.lowercase(Locale.ENGLISH)) {
                    "rendered" -> renderedUrls.add(url)
                    "viewable" -> viewableUrls.add(url)
                    "expose" -> exposeUrls.add(url)
                    "click" -> clickUrls.add(url)
                    "hide" -> hideUrls.add(url)
                    else -> {
                    }
                }
            }

            if (++index >= length) break
        }
    }

    fun getClickUrls(): ArrayList<String> = clickUrls

    fun getRenderedUrls(): ArrayList<String> = renderedUrls

    fun getViewableUrls(): ArrayList<String> = viewableUrls
}
