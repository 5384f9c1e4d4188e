package taldavel

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric: the SDK lookup initialises android.os.Build$VERSION, which fails on a plain JVM
// and would break later Robolectric tests in the same JVM.
@RunWith(RobolectricTestRunner::class)
class ThrowableSuppressorTest {
    @Test
    fun addSuppressedAttachesExceptionToCause() {
        val cause = Exception()
        val e = Exception()
        // The first argument gets the second as suppressed; the second must gain none.
        ThrowableSuppressor().addSuppressed(cause, e)
        assertArrayEquals(arrayOf(e), cause.suppressed)
        assertEquals(0, e.suppressed.size)
    }
}
