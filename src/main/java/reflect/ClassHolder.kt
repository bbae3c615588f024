/*
 * Kotlin declaration container that also exposes its backing Java Class.
 */
package reflect

import kotlin.reflect.KDeclarationContainer

interface ClassHolder : KDeclarationContainer {
    val jClass: Class<*>
}
