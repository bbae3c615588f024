package reflect

import java.io.Serializable

/**
 * Base class of lambda implementations that records the lambda's arity.
 */
abstract class LambdaBase<out R>(final override val arity: Int) : ArityFunction<R>, Serializable {
    /**
     * Final, so every subclass renders through LambdaRendering instead of its own text.
     */
    final override fun toString(): String = LambdaRendering.renderer.renderLambdaToString(this)
}
