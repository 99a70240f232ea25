/*
 * Draws one moving segment of the indeterminate bar from two animated states. The segment ends at
 * posX and reaches back by width toward the start, always with cap value 1.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class DrawLinearIndicatorSegment(
    private val width: State<Float>,
    private val posX: State<Float>
) : Function3<DrawScope, Color, Float, Unit> {
    override fun invoke(canvas: DrawScope, color: Color, strokeWidth: Float) {
        // Nothing is drawn at zero or negative width. For example, posX 0.6 with width 0.2 spans
        // fractions 0.4 to 0.6.
        if (width.value > 0f) {
            canvas.drawLinearIndicator(
                startFraction = posX.value - width.value,
                endFraction = posX.value,
                color = color,
                strokeWidth = strokeWidth,
                strokeCap = 1
            )
        }
    }
}
