/*
 * Checks ThrowableHelper: its reflective addSuppressed attaches the second exception to the first
 * and not the other way round, and createReporter returns a DefaultReporter.
 */
package app.error

import app.report.DefaultReporter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ThrowableHelperTest {
    @Test
    fun reflectiveAddSuppressedAttachesExceptionToCause() {
        val cause = Exception()
        val e = Exception()
        ThrowableHelper().addSuppressed(cause, e)
        // cause.suppressed is the standard Throwable.getSuppressed.
        assertArrayEquals(arrayOf(e), cause.suppressed)
        assertEquals(0, e.suppressed.size)
    }

    @Test
    fun createReporterGivesDefaultReporter() {
        assertTrue(ThrowableHelper().createReporter() is DefaultReporter)
    }
}
