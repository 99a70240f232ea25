/*
 * Paints a vertical two-tone track when called with a DrawScope. It fills the whole area in the
 * inactive colour, then draws a top-aligned bar whose height follows the slider's fraction.
 */
package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class VerticalBasicTrackDraw(
    private val vertical: SeslSliderTrackVerticalScopeImpl,
    private val inactivateColor: State<Color>,
    private val activateColor: State<Color>,
) : Function1<DrawScope, Unit> {

    override fun invoke(canvas: DrawScope) {
        canvas.drawRect(inactivateColor.value, size = canvas.size)
        // Drawn second so it covers the inactive fill. Height 300 with fraction 0.4 gives a bar
        // from y 0 to 120.
        canvas.drawRect(
            activateColor.value, size = canvas.size.copy(
                height = canvas.size.height * vertical.sliderContext.fraction()
            )
        )
    }
}
