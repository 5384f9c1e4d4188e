// Stand-in for the AdFit SDK's AdOptions and AdOptionsParser: written from the app's callers; not the SDK's code.
package com.kakao.adfit.response

import org.json.JSONObject

class AdOptions(val json: JSONObject)

object AdOptionsParser {
    fun parse(json: JSONObject, name: String): AdOptions? = json.optJSONObject(name)?.let(::AdOptions)
}
