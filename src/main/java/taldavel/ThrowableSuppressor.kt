/*
 * Attaches a suppressed exception to its cause. It calls Throwable.addSuppressed directly when the
 * SDK level is 19 or higher or unknown, and otherwise defers to the inherited helper.
 */
package taldavel

import app.error.ThrowableHelper

open class ThrowableSuppressor : ThrowableHelper() {

    private fun isSdkAtLeast(sdkLevel: Int): Boolean {
        val sdkInt = SdkIntHolder.sdkInt
        // A null level, meaning not on Android or no usable value, counts as new enough.
        return sdkInt == null || sdkInt >= sdkLevel
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private object SdkIntHolder {
        // Read via reflection; null when not running on Android or the value is not positive
        val sdkInt: Int? = run {
            // The level is read by reflection and resolved once, when the holder is first used.
            // Any throwable during lookup, a non-Int value or a value of zero or less yields null.
            val value = try {
                val clazz = Class.forName("android.os.Build\$VERSION")
                val sdkIntField = clazz.getField("SDK_INT")
                sdkIntField.get(null)
            } catch (ignored: Throwable) {
                null
            }
            when (value) {
                is Int -> if (value > 0) value else null
                else -> null
            }
        }
    }
}
