// Stand-in for the AdFit SDK's AdRequestManager: written from the app's callers; not the SDK's code.
package com.kakao.adfit.response

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

class AdRequestManager private constructor(context: Context) {
    private val queue: RequestQueue = Volley.newRequestQueue(context)

    fun addRequest(request: Request<*>) {
        queue.add(request)
    }

    fun sendUrls(urls: List<String>) {
        for (url in urls) {
            addRequest(StringRequest(Request.Method.GET, url, Response.Listener<String> {}, Response.ErrorListener {}))
        }
    }

    companion object {
        @Volatile
        private var instance: AdRequestManager? = null

        fun getInstance(context: Context): AdRequestManager =
            instance ?: synchronized(this) {
                instance ?: AdRequestManager(context.applicationContext).also { instance = it }
            }
    }
}
