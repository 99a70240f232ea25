/*
 * Paints a vertical track with an overlap zone, in three layers. A full inactive fill comes first,
 * then a second inactive shade from overlapPoint down to the bottom, then an active bar from the
 * top to the slider's fraction. Both values act as shares of the height.
 */
package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class VerticalOverlapTrackDraw(
    private val overlapPoint: Float,
    private val vertical: SeslSliderTrackVerticalScopeImpl,
    private val inactivateColor: State<Color>,
    private val overlapInactiveColor: State<Color>,
    private val overlapActiveColor: State<Color>,
    private val activateColor: State<Color>,
) : Function1<DrawScope, Unit> {

    override fun invoke(canvas: DrawScope) {
        canvas.drawRect(inactivateColor.value, size = canvas.size)
        // With height 200 and overlapPoint 0.6, this strip covers y 120 to 200.
        canvas.drawRect(
            overlapInactiveColor.value,
            size = canvas.size.copy(
                height = canvas.size.height * (1 - overlapPoint)
            ),
            topLeft = Offset(0f, canvas.size.height * overlapPoint)

        )
        // The whole bar switches colour once the fraction reaches overlapPoint. At fraction 0.7 it
        // is 140 tall in the overlap-active colour. At fraction 0.5 it is 100 tall in the normal
        // active colour.
        canvas.drawRect(
            color = if (overlapPoint <= vertical.sliderContext.fraction()) overlapActiveColor.value
            else activateColor.value,
            size = canvas.size.copy(
                height = canvas.size.height * vertical.sliderContext.fraction()
            )
        )
    }
}
