/*
 * Draws four dots of radius dotRadius around the canvas center, each offset by the current
 * distancePx value: below, above, right and left. Only the right-hand dot uses pointColor; the
 * other three use color.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class SeslIndeterminateCircularProgressIndicatorDots(
    private val color : Color,
    private val dotRadius: Float,
    private val pointColor : Color,
    private val distancePx: State<Float>
) : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        // distancePx.value is read inside the draw call. For example, a distance of 10 puts the
        // centers at center plus (0,10), (0,-10), (10,0) and (-10,0), with positive y pointing
        // downward in DrawScope.
        canvas.drawCircle(
            color = color,
            radius = dotRadius,
            center = canvas.size.center + Offset(0.0f, distancePx.value)
        )
        canvas.drawCircle(
            color = color,
            radius = dotRadius,
            center = canvas.size.center + Offset(0.0f, -distancePx.value)
        )
        canvas.drawCircle(
            color = pointColor,
            radius = dotRadius,
            center = canvas.size.center + Offset(distancePx.value, 0.0f)
        )
        canvas.drawCircle(
            color = color,
            radius = dotRadius,
            center = canvas.size.center + Offset(-distancePx.value, 0.0f)
        )
    }
}
