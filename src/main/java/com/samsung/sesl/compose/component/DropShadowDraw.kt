/*
 * Applies one set of shadow properties to the received b_2 through updateGraphicsLayer: key in
 * mode 0, ambient otherwise. It reads colors again on every call.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.draw.b_2

class DropShadowDraw(
    private val colors: () -> SeslShadowProperties,
    private val mode: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        val invoke = p1 as b_2

        if (mode == 0) {
            updateGraphicsLayer(invoke, colors().key)
            return Unit
        }

        updateGraphicsLayer(invoke, colors().ambient)


        return Unit
    }
}
