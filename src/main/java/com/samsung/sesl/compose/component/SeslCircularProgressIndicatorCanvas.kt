/*
 * Draws a determinate ring with one shared stroke. First comes a full 360-degree track arc in
 * trackColor starting at 0 degrees, then a progress arc in color starting at 270 degrees.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

internal class SeslCircularProgressIndicatorCanvas(
    private val coercedProgress: Float,
    private val trackColor: Color,
    private val stroke: Stroke,
    private val color: Color
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // The sweep is linear in progress: 0.25 gives 90 degrees and 1.0 gives a full circle.
        val sweep = coercedProgress * 360.0f

        canvas.drawCircleArc(
            startAngle = 0.0f,
            sweep = 360.0f,
            color = trackColor,
            stroke = stroke
        )
        canvas.drawCircleArc(
            startAngle = 270.0f,
            sweep = sweep,
            color = color,
            stroke = stroke
        )
    }
}
