/*
 * Behaves according to kind: 0 passes the received semantics object and 0 to w_2.a, and any other
 * kind does nothing. Both return Unit, and SEMANTICS_INSTANCE is the shared kind-0 instance.
 */
package com.samsung.sesl.compose.component


class LayoutChangeListener(@JvmField val kind: Int) : Function1<Any?, Any?> {
    companion object {
        @JvmField
        val SEMANTICS_INSTANCE = LayoutChangeListener(0)
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val semantics = p1 as androidx.compose.ui.semantics.y_2
                androidx.compose.ui.semantics.w_2.a(semantics, 0)
            }
            // Draws nothing behind the content.
            else -> {
            }
        }
        return Unit
    }
}
