// Stand-in for the AdFit SDK's ExceptionMechanismException: written from the app's callers; not the SDK's code.
package com.kakao.adfit.common.matrix.exception

import com.kakao.adfit.protocol.ExceptionMechanism

class ExceptionMechanismException(
    val mechanism: ExceptionMechanism,
    val throwable: Throwable?,
    val thread: Thread?
) : RuntimeException(throwable)
