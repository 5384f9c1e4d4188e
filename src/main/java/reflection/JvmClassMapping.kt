package reflection

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * The cast to ClassBasedDeclarationContainer throws ClassCastException for any other KClass implementation.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.toJavaClass(): Class<T> = (this as ClassBasedDeclarationContainer).jClass as Class<T>

/**
 * Returns the wrapper class for a primitive class; any other class is returned unchanged.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.toBoxedJavaClass(): Class<T> {
    val clazz = (this as ClassBasedDeclarationContainer).jClass
    // Non-primitive classes are returned as they are.
    if (!clazz.isPrimitive) {
        return clazz as Class<T>
    }
    // The JVM names primitive classes by their keyword, so matching on the name covers all nine
    // primitives, including void.
    val boxedClass: Class<*> = when (clazz.name) {
        "double" -> Double::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "void" -> Void::class.java
        "boolean" -> Boolean::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "short" -> Short::class.javaObjectType
        else -> clazz
    }
    return boxedClass as Class<T>
}
