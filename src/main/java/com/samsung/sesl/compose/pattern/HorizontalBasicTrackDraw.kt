/*
 * Paints a horizontal two-tone track when called with a DrawScope. It fills the whole area in the
 * inactive colour, then draws a left-aligned bar whose width follows the slider's current
 * fraction.
 */
package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class HorizontalBasicTrackDraw(
    private val horizontal: SeslSliderTrackHorizontalScopeImpl,
    private val inactivateColor: State<Color>,
    private val activateColor: State<Color>,
) : Function1<DrawScope, Unit> {

    override fun invoke(canvas: DrawScope) {
        canvas.drawRect(inactivateColor.value, size = canvas.size)
        // Drawn second so it covers the inactive fill. With width 400 and fraction 0.25, the bar
        // spans x 0 to 100, since topLeft defaults to the origin.
        canvas.drawRect(
            activateColor.value, size = canvas.size.copy(
                width = canvas.size.width * horizontal.sliderContext.fraction()
            )
        )
    }
}
