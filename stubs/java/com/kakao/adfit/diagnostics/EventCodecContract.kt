// Stand-in for the AdFit SDK's EventCodecContract: written from the app's callers; not the SDK's code.
package com.kakao.adfit.diagnostics

import com.kakao.adfit.matrix.Event
import java.io.Reader
import java.io.Writer

interface EventCodecContract {
    fun read(reader: Reader): Event?

    fun write(event: Event, writer: Writer)
}
