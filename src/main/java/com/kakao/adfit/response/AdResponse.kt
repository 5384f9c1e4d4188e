/*
 * Holds the ads and optional options that AdRequest parsed, and returns them through its getters.
 */
package com.kakao.adfit.response

class AdResponse<T : AdItem>(string: String, id: String, ads: List<T>, options: AdOptions?) {
    private val ads: List<T> = ads
    private val options: AdOptions? = options

    fun getAds(): List<T> {
        return this.ads
    }

    fun getOptions(): AdOptions? {
        return this.options
    }
}
