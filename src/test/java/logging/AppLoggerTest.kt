/*
 * Pins AppLogger's format: each message is logged under the NameTranslator tag, prefixed with the
 * calling file name and method name in brackets.
 */
package logging

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppLoggerTest {
    @Test
    fun logLineNamesCallingFileAndMethod() {
        AppLogger.log("hi")
        assertEquals("[AppLoggerTest.kt :: logLineNamesCallingFileAndMethod] hi",
            ShadowLog.getLogsForTag("NameTranslator").last().msg)
    }
}
