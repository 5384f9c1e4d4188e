/*
 * Builds AdEvents from an object's events array, or an empty instance when no array is there.
 */
package com.kakao.adfit.response

import org.json.JSONObject

fun createEmpty(): AdEvents = AdEvents()

fun JSONObject.fromJson(): AdEvents =
    optJSONArray("events")?.let(::AdEvents) ?: createEmpty()
