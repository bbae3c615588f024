/*
 * Function marker that also reports how many parameters it takes.
 */
package reflect

import kotlin.Function as FunctionMarker

interface ArityFunction<out R> : FunctionMarker<@UnsafeVariance R> {
    val arity: Int
}
