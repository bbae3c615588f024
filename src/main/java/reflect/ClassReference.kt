/*
 * Wraps a Java Class as a declaration container without Kotlin reflection: listing members throws,
 * and equality and hashing depend on the wrapped class alone.
 */
package reflect

import kotlin.jvm.KotlinReflectionNotSupportedError
import kotlin.reflect.KCallable

class ClassReference(override val jClass: Class<*>) : ClassHolder {
    override val members: Collection<KCallable<*>>
        get() = throw KotlinReflectionNotSupportedError()

    override fun equals(other: Any?) =
        other is ClassReference &&
                jClass == other.jClass

    override fun hashCode() = jClass.hashCode()

    override fun toString() = "$jClass (Kotlin reflection is not available)"
}
