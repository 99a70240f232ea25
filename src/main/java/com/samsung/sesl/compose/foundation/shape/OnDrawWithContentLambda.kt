/*
 * Runs as a one-argument function whose receiver must be both c_2 and e0_2, since either cast
 * throws otherwise. It calls B with offset on both axes, hands painter, colorFilter and filter to
 * b0_2.n, and returns Unit.
 */
package com.samsung.sesl.compose.foundation.shape

import app.settings.p_2
import androidx.compose.ui.graphics.b0_2
import androidx.compose.ui.graphics.drawscope.c_2
import androidx.compose.ui.graphics.drawscope.h_2
import androidx.compose.ui.graphics.q_2
import androidx.compose.ui.node.e0_2

class OnDrawWithContentLambda(
    val offset: Float,
    val painter: b0_2,
    val colorFilter: q_2,
    val filter: h_2,
) : Function1<Any?, Any?> {
    override fun invoke(receiver: Any?): Any? {
        val drawScope = receiver as c_2

        // Draws the content, then draws on top of it shifted by offset on both axes
        val nodeScope = drawScope as e0_2
        nodeScope.a()
        val canvasScope = nodeScope.a
        (canvasScope.b.a as p_2).B(offset, offset)
        // The finally block calls B again with the negated offset, so the shift is undone even if
        // n throws and later drawing in the same scope is not left offset.
        try {
            b0_2.n(
                drawScope,
                painter,
                colorFilter,
                0.0f,
                filter,
                52
            )
        } finally {
            (canvasScope.b.a as p_2).B(-offset, -offset)
        }

        return Unit
    }
}
