/*
 * Base class for value holders that carry a depth, an order and a changeable type. Subclasses do
 * their work in apply(), and may also build a buffer from a reader.
 */
package compose.runtime.node

import androidx.compose.runtime.a_2
import androidx.compose.runtime.composer.gapbuffer.b_2
import com.airbnb.lottie.parser.moshi.c_2

abstract class AbstractValueHolder(
    val depth: Int = 0,
    val order: Int = 0,
    var type: Int = 0,
) {
    abstract fun apply(
        reader: c_2,
        composerHolder: a_2,
        gapBufferSpec: androidx.compose.runtime.composer.gapbuffer.k_2,
        composeInternalHolder: androidx.compose.runtime.internal.k_2,
        nodeCallback: NodeCallback
    )
    /**
     * Returns null unless a subclass overrides it.
     */
    open fun createBuffer(reader: c_2): b_2? = null

    /**
     * When type is 0, this gives the bare class name, or an empty string for an anonymous class;
     * any other type uses the default Object text.
     */
    override fun toString(): String =
        when (type) {
            0 -> this::class.simpleName ?: ""
            else -> super.toString()
        }
}
