/*
 * Draws the indeterminate bar: a full-length track in trackColor with the given cap, then the four
 * line drawers in order. Each drawer gets color and the canvas height as stroke width, so later
 * lines paint over earlier ones wherever they overlap.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class SeslIndeterminateLinearProgressIndicatorCanvas(
    private val trackColor: Color,
    private val strokeCap: Int,
    private val firstLine : (DrawScope, Color, Float) -> Unit,
    private val color: Color,
    private val secondLine : (DrawScope, Color, Float) -> Unit,
    private val thirdLine : (DrawScope, Color, Float) -> Unit,
    private val fourthLine: (DrawScope, Color, Float) -> Unit,
) : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        // Despite the name, this is the canvas height, so every stroke is as thick as the canvas
        // is tall.
        val width = canvas.size.height

        canvas.drawLinearIndicator(
            startFraction = 0.0f,
            endFraction = 1.0f,
            color = trackColor,
            strokeWidth = width,
            strokeCap = strokeCap
        )


        firstLine(canvas, color, width)

        secondLine(canvas, color, width)

        thirdLine(canvas, color, width)

        fourthLine(canvas, color, width)

    }
}
