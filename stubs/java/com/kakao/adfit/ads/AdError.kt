// Stand-in for the AdFit SDK's AdError: written from the app's callers; not the SDK's code.
package com.kakao.adfit.ads

enum class AdError(val errorCode: Int) {
    INVALID_AD(1),
    NO_AD(2),
    HTTP_FAILED(3)
}
