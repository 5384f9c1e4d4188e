package reflection

import kotlin.jvm.internal.d_2
import reflect.KClassRef

/**
 * The cast to d_2 throws ClassCastException for any other KClassRef implementation.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClassRef<T>.toJavaClass(): Class<T> = (this as d_2).a() as Class<T>

/**
 * Returns the wrapper class for a primitive class; any other class is returned unchanged.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClassRef<T>.toBoxedJavaClass(): Class<T> {
    val clazz = (this as d_2).a()
    // Non-primitive classes are returned as they are.
    if (!clazz.isPrimitive) {
        return clazz as Class<T>
    }
    // The JVM names primitive classes by their keyword, so matching on the name covers all nine
    // primitives, including void.
    val boxedClass: Class<*> = when (clazz.name) {
        "double" -> java.lang.Double::class.java
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "void" -> java.lang.Void::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> clazz
    }
    return boxedClass as Class<T>
}
