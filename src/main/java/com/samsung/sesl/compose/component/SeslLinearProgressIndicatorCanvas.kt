/*
 * Draws a determinate bar: the track across the whole length, then the progress stroke from 0 to
 * progress(). Both strokes use the same cap and are as thick as the canvas is tall.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class SeslLinearProgressIndicatorCanvas(
    private val trackColor: Color,
    private val strokeCap: Int,
    private val progress: () -> Float,
    private val color: Color
) : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        // progress() is read here, in the draw pass, each time the canvas draws. For example, 0.4
        // ends the stroke at fraction 0.4.
        val strokeWidth = canvas.size.height

        // Draw the track
        canvas.drawLinearIndicator(
            startFraction = 0f,
            endFraction = 1f,
            color = trackColor,
            strokeWidth = strokeWidth,
            strokeCap = strokeCap
        )

        // Draw the progress indicator
        canvas.drawLinearIndicator(
            startFraction = 0f,
            endFraction = progress.invoke(),
            color = color,
            strokeWidth = strokeWidth,
            strokeCap = strokeCap
        )
    }
}
