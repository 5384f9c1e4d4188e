/*
 * Round-trips an Event through EventCodec, checking that read decodes only the first line of its
 * input and gives null when that line is empty, blank or malformed.
 */
package com.kakao.adfit.diagnostics

import com.kakao.adfit.matrix.Event
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.StringReader
import java.io.StringWriter

@RunWith(RobolectricTestRunner::class)
class EventCodecTest {
    @Test
    fun writeThenReadFirstLine() {
        val out = StringWriter()
        EventCodec().write(Event("id1", 5L, "error", "boom"), out)
        val e = EventCodec().read(StringReader(out.toString() + "\nnext"))!!
        assertEquals(listOf("id1", 5L, "error", "boom"), listOf(e.eventId, e.timestamp, e.level, e.message))
        // A blank first line gives null even though a valid event follows it.
        for (bad in listOf("", "  \n" + out, "{broken")) assertNull(EventCodec().read(StringReader(bad)))
    }
}
