/*
 * Draws a level-style track: a full background rectangle, then tickCount identical tick outlines.
 * The ticks are spread evenly between the horizontal paddings and centred vertically. Each tick's
 * colour is chosen while drawing, by comparing its index with the slider's fraction scaled by
 * steps + 2. Lower indices get the active colour.
 */
package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.Density

import com.samsung.sesl.compose.component.SliderTokens

internal class HorizontalLevelTickDraw(
    private val horizontalPaddingPx: Float,
    private val tickSize: Size,
    private val tickCount: Int,
    private val trackColor: State<Color>,
    private val density: Density,
    private val steps: Int,
    private val horizontal: SeslSliderTrackHorizontalScopeImpl,
    private val activeTickColor: State<Color>,
    private val inactiveTickColor: State<Color>,
) : Function1<DrawScope, Unit> {

    override fun invoke(canvas: DrawScope) {
        canvas.drawRect(trackColor.value, size = canvas.size)
        val allLevelTickWidth = tickCount * tickSize.width
        // Gap between ticks after removing both paddings and the total tick width. Width 300,
        // padding 10 and 5 ticks of width 4 give (280 - 20) / 4 = 65. That places ticks at x 10,
        // 79, 148, 217 and 286, so the last ends at 290, one padding from the edge.
        val interval =
            ((canvas.size.width - horizontalPaddingPx * 2) - allLevelTickWidth) / (tickCount - 1)
        for (index in 0 until tickCount) {
            val levelTickShape = SliderTokens.levelTickShape.createOutline(tickSize, canvas.layoutDirection, density)
            val levelTickOffset = (horizontalPaddingPx + index * (tickSize.width + interval))
            val levelTickSetOfY =
                ((canvas.size.height - tickSize.height) / 2)

            canvas.drawTrackingShape(levelTickShape, levelTickOffset, levelTickSetOfY) {
                // With steps 3 and fraction 0.5 this is 2.5, so indices 0, 1 and 2 are active. At
                // fraction 0 no tick is active, because 0 < 0 is false.
                val levelTickIndex = (steps + 2) * horizontal.sliderContext.fraction()
                val isNotOveredTick = index < levelTickIndex
                if (isNotOveredTick) activeTickColor.value else inactiveTickColor.value
            }
        }
    }

    /**
     * Moves the origin to the tick's top-left and draws the outline there. The colour lambda is
     * evaluated only at that moment, so each draw uses the current fraction.
     */
    private inline fun DrawScope.drawTrackingShape(
        shape: Outline,
        offsetX: Float, offsetY: Float, getColor: () -> Color,
    ) {
        translate(offsetX, offsetY) { drawOutline(shape, getColor.invoke()) }
    }
}
