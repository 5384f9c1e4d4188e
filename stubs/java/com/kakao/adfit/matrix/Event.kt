// Stand-in for the AdFit SDK's Event: written from the app's callers; not the SDK's code.
package com.kakao.adfit.matrix

import org.json.JSONObject

class Event(
    val eventId: String,
    val timestamp: Long,
    val level: String? = null,
    val message: String? = null
) {
    fun toJsonObject(): JSONObject = JSONObject().apply {
        put("event_id", eventId)
        put("timestamp", timestamp)
        level?.let { put("level", it) }
        message?.let { put("message", it) }
    }

    companion object {
        @JvmStatic
        fun fromJsonObject(json: JSONObject): Event? {
            if (!json.has("event_id") || json.isNull("event_id")) return null
            return Event(
                eventId = json.getString("event_id"),
                timestamp = json.optLong("timestamp"),
                level = if (json.isNull("level")) null else json.getString("level"),
                message = if (json.isNull("message")) null else json.getString("message")
            )
        }
    }
}
