/*
 * Checks that toJavaClass keeps Int as primitive int, while toBoxedJavaClass gives the wrapper for
 * all eight primitives, java.lang.Void for primitive void, and leaves String unchanged.
 */
package reflection

import org.junit.Assert.assertEquals
import org.junit.Test

class JvmClassMappingTest {
    @Test
    fun toJavaClassKeepsPrimitive() {
        assertEquals(Integer.TYPE, Int::class.toJavaClass())
    }

    @Test
    fun toBoxedJavaClassBoxesAllPrimitivesAndKeepsOthers() {
        for (k in listOf(Double::class, Int::class, Byte::class, Char::class, Long::class,
                Boolean::class, Float::class, Short::class)) {
            assertEquals(k.javaObjectType, k.toBoxedJavaClass())
        }
        assertEquals(Void::class.java, Void.TYPE.kotlin.toBoxedJavaClass())
        assertEquals(String::class.java, String::class.toBoxedJavaClass())
    }
}
