/*
 * Paints a horizontal track with an overlap zone, in three layers. A full inactive fill comes
 * first, then a second inactive shade from overlapPoint to the right edge, then an active bar from
 * the left edge to the slider's fraction. Both overlapPoint and the fraction act as shares of the
 * width.
 */
package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class HorizontalOverlapTrackDraw(
    private val overlapPoint: Float,
    private val horizontal: SeslSliderTrackHorizontalScopeImpl,
    private val inactivateColor: State<Color>,
    private val overlapInactiveColor: State<Color>,
    private val overlapActiveColor: State<Color>,
    private val activateColor: State<Color>,
) : Function1<DrawScope, Unit> {

    override fun invoke(canvas: DrawScope) {
        canvas.drawRect(inactivateColor.value, size = canvas.size)
        // With width 200 and overlapPoint 0.6, this strip covers x 120 to 200.
        canvas.drawRect(
            overlapInactiveColor.value,
            size = canvas.size.copy(
                width = canvas.size.width * (1 - overlapPoint)
            ),
            topLeft = Offset(canvas.size.width * overlapPoint, 0f)

        )
        // The whole active bar switches colour once the fraction reaches overlapPoint. At fraction
        // 0.7 the bar is 140 wide in the overlap-active colour. At fraction 0.5 it is 100 wide in
        // the normal active colour.
        canvas.drawRect(
            color = if (overlapPoint <= horizontal.sliderContext.fraction()) overlapActiveColor.value
            else activateColor.value,
            size = canvas.size.copy(
                width = canvas.size.width * horizontal.sliderContext.fraction()
            )
        )
    }
}
