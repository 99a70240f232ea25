/*
 * Draws the radio button as an outer ring and a filled inner dot, each scaled about the canvas
 * centre by its own State value read at draw time. Changing those States therefore resizes the
 * shapes on the next draw. Both shapes take disabledOpacity as their draw alpha.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.scale

internal class SeslBasicRadioButtonInnerDrawScope constructor(
    private val outCircleScale: State<Float>,
    private val disabledOpacity: Float,
    private val outCircleStrokeColor: State<Color>,
    private val outCircleStrokeWidthRatio: State<Float>,
    private val inCircleScale: State<Float>,
    private val colors: RadioButtonColors
) : (DrawScope) -> Unit {

    override operator fun invoke(drawScope: DrawScope) {
        val circleOpacity = disabledOpacity

        // Outer ring, scaled around the center
        val outerCircleScaleValue = outCircleScale.value
        drawScope.scale(outerCircleScaleValue, outerCircleScaleValue) {
            // The ring's alpha is replaced with 0.8 rather than multiplied, so the State color's
            // own alpha is discarded before circleOpacity applies.
            val outerCircleStrokeColorValue = outCircleStrokeColor.value.copy(alpha = 0.8f)
            val circleRadius = drawScope.size.width * 0.28125f
            val outerCircleStrokeWidth = drawScope.size.width * outCircleStrokeWidthRatio.value
            drawScope.drawCircle(
                color = outerCircleStrokeColorValue,
                radius = circleRadius,
                alpha = circleOpacity,
                style = Stroke(width = outerCircleStrokeWidth)
            )
        }

        // Filled inner dot, scaled around the center
        val innerCircleScaleValue = inCircleScale.value
        drawScope.scale(innerCircleScaleValue, innerCircleScaleValue) {
            // On a 32 px canvas the dot radius is 5 px against the ring's 9 px. With an
            // inCircleScale of 0, the dot shrinks to nothing.
            val innerCircleRadius = drawScope.size.width * 0.15625f
            drawScope.drawCircle(
                color = colors.selectedColor,
                radius = innerCircleRadius,
                alpha = circleOpacity
            )
        }
    }
}
