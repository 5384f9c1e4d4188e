// Stand-in for the AdFit SDK's AdParseError: written from the app's callers; not the SDK's code.
package com.kakao.adfit.ads

import com.android.volley.VolleyError
import com.kakao.adfit.response.AdOptions

class AdParseError(error: AdError, message: String, val options: AdOptions? = null) : VolleyError(message) {
    val errorCode: Int = error.errorCode
}
