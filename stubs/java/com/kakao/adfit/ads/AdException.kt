// Stand-in for the AdFit SDK's AdException: written from the app's callers; not the SDK's code.
package com.kakao.adfit.ads

class AdException(val error: AdError) : Exception("${error.name}[${error.errorCode}]")
