/*
 * Finds Throwable's suppressed-exception methods by reflection once, when the cache is first used.
 * It offers a way to add a suppressed exception and a reporter factory, both open for subclasses
 * to replace.
 */
package app.error

import app.report.DefaultReporter
import app.report.Reporter
import java.lang.reflect.Method

@Suppress("unused")
public open class ThrowableHelper {

    private object MethodCache {

        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods

            // Matches only the single-Throwable-parameter overload. If the runtime lacks it, the
            // field is null and addSuppressed does nothing.
            addSuppressedMethod = methods.firstOrNull { method ->
                method.name == "addSuppressed" && method.parameterTypes.singleOrNull() == Throwable::class.java
            }

            getSuppressedMethod = methods.firstOrNull { method ->
                method.name == "getSuppressed"
            }
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // The cause is the receiver, so exception ends up in cause's suppressed list.
        MethodCache.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createReporter(): Reporter = DefaultReporter()
}
