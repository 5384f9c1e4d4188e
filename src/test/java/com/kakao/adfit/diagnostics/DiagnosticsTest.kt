/*
 * Tests the diagnostics builders that turn stack traces, threads and exception chains into report
 * records. All of them share one StackTraceFactory built from two package lists.
 */
package com.kakao.adfit.diagnostics

import com.kakao.adfit.common.matrix.exception.ExceptionMechanismException
import com.kakao.adfit.protocol.ExceptionMechanism
import org.junit.Assert.*
import org.junit.Test

class DiagnosticsTest {
    private val stf = StackTraceFactory(listOf("com.app.lib"), listOf("com.app"))
    private fun el(c: String, line: Int) = StackTraceElement(c, "m", "F.kt", line)

    @Test
    fun stackTraceRules() {
        // The input runs from lib.A to x.C with a null between; the expected frames come out
        // reversed, with the null dropped.
        val f = stf.buildStackTrace(arrayOf(el("com.app.lib.A", 7), null, el("x.B", 0), el("x.C", -2)))!!
        assertEquals(listOf("x.C", "x.B", "com.app.lib.A"), f.map { it.className })
        // Line numbers 0 and -2 come out null, while 7 is kept.
        assertEquals(listOf(null, null, 7), f.map { it.lineNumber })
        // Only the frame under com.app.lib is expected to count as in-app here.
        assertEquals(listOf(false, false, true), f.map { it.inApp })
        // An array holding only nulls gives null, not an empty list.
        assertNull(stf.buildStackTrace(arrayOf(null)))
        // An empty class name is expected to count as in-app.
        assertEquals(true, stf.isInApp(""))
    }

    @Test
    fun threadSnapshots() {
        val me = Thread.currentThread()
        val other = Thread()
        val stack = arrayOf(el("a.A", 1))
        val b = ThreadSnapshotFactory(stf)
        assertEquals(true, b.snapshotAllThreads(null)!!.single { it.id == me.id }.current)
        // The current thread is listed first although the map holds only other, and other is
        // marked current because its id is in the list.
        val plain = b.snapshotThreads(mapOf(other to stack), listOf(other.id))!!
        assertEquals(listOf(me.id, other.id), plain.map { it.id })
        assertEquals(listOf(true, true), plain.map { it.current })
        // Without the second constructor flag, the stack given in the map is left out.
        assertNull(plain[1].stackTrace)
        // With the flag set, stacks are kept; with no id list only the calling thread is marked
        // current, and the map's order is kept.
        val r = ThreadSnapshotFactory(stf, true).snapshotThreads(mapOf(other to stack, me to stack), null)!!
        assertEquals(listOf(false, true), r.map { it.current })
        assertEquals("a.A", r[0].stackTrace!!.frames!![0].className)
        // An empty map with no id list gives null.
        assertNull(b.snapshotThreads(emptyMap(), null))
    }

    @Test
    fun throwableChain() {
        val b = ThrowableChainBuilder(stf)
        val root = IllegalStateException("root")
        // The chain comes out with the root cause first, named by its short class name.
        val recs = b.toRecords(RuntimeException("outer", root))
        assertEquals(listOf("root", "outer"), recs.map { it.message })
        assertEquals("IllegalStateException", recs[0].name)

        val a = RuntimeException("a")
        // a and b cause each other; the chain stops once each exception has been seen, giving b
        // then a.
        a.initCause(RuntimeException("b", a))
        assertEquals(listOf("b", "a"), b.toRecords(a).map { it.message })

        val t = Thread()
        val mech = ExceptionMechanism("crash")
        // The wrapper adds no record of its own: its cause is reported with the wrapper's
        // mechanism and thread id.
        val w = b.toRecords(ExceptionMechanismException(mech, root, t)).single()
        assertEquals("root", w.message)
        assertEquals(mech, w.mechanism)
        assertEquals(t.id, w.threadId)
    }
}
