/*
 * Measures two required children and an optional third, sizes the layout to fit them and hands
 * placement to a PalmRejectionDialog built from the measured results. As a side effect of each
 * measure pass, it writes the height left after the two slider paddings into state, so readers of
 * that state see the latest measured value.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.unit.LayoutDirection

/**
 * Measures the labeled row contents and positions slot content.
 */
class LabeledRowMeasurePolicy(
    val density: l1.c_2,
    val sliderProps: SeslScrollbarProperties,
    val state: androidx.compose.runtime.MutableIntState,
    val spacingDp: Float,
    val paddingDp: Float,
    val minWidth: Int,
    val layoutDirection: LayoutDirection
) : MeasurePolicy {
    override fun b(
        scope: androidx.compose.ui.layout.t0_2,
        measurables: List<Measurable>,
        constraints: Long
    ): MeasureResult {
        val sliderSize = sliderProps.contentPadding
        // coerceIn throws IllegalArgumentException if the lower bound taken from constraints
        // exceeds the upper one.
        val computedSize = density.L(ComponentConstants.MinWidth)
            .coerceIn(l1.a_2.k(constraints), l1.a_2.i(constraints))
        val labelConstraints = l1.a_2.b(constraints, computedSize, computedSize, 0, 0, 12)
        val sliderConstraints = l1.a_2.b(labelConstraints, 0, 0, 0, l1.a_2.h(constraints), 3)

        // Fewer than two measurables throws IndexOutOfBoundsException; only the third child is
        // optional.
        val labelPlaceable = measurables[0].I(labelConstraints)
        val sliderPlaceable = measurables[1].I(sliderConstraints)

        val iconPlaceable = measurables.getOrNull(2)?.let { measurable ->
            val maxIconWidth = density.L(ComponentConstants.TrailingMaxWidth)
            measurable.I(
                l1.b_2.a(0, if (maxIconWidth < 0) 0 else maxIconWidth, 0, l1.a_2.h(constraints))
            )
        }

        // Width goes in the high 32 bits and height in the low 32. For example, computedSize 200
        // with child a_3 values of 180 and 220 gives width 220.
        val layoutSize =
            (maxOf(computedSize, maxOf(labelPlaceable.a_3, sliderPlaceable.a_3)).toLong() shl 32) or
                    (maxOf(l1.a_2.h(constraints), maxOf(labelPlaceable.b, sliderPlaceable.b)).toLong() and 0xffffffffL)
        val sliderBottomPadding = density.L(sliderSize.d())
        val sliderEndPadding = density.L(sliderSize.a())
        val height = (layoutSize and 0xffffffffL).toInt()
        // Each padding is floored at zero before it is subtracted, and the result is floored
        // again. Height 100 with paddings 12 and 8 gives 80, while paddings 60 and 50 give 0.
        val layoutHeight = height - sliderBottomPadding.coerceAtLeast(0) - sliderEndPadding.coerceAtLeast(0)
        val maxOffset = if (layoutHeight >= 0) layoutHeight else 0
        state.intValue = maxOffset

        val width = (layoutSize shr 32).toInt()
        // Centres each child horizontally. Integer division drops the odd pixel, so width 220 and
        // a_3 181 give 19.
        val horizontalContentPadding = (width - labelPlaceable.a_3) / 2
        val verticalContentPadding = (width - sliderPlaceable.a_3) / 2

        val horizontalSliderPadding = density.L(ComponentConstants.TrailingPadding)
        val rowVerticalPadding = density.L(spacingDp)
        val rowOffset = density.L(paddingDp)

        // The slider is later placed at y = sliderBottomPadding + minWidth, and the third child,
        // if present, is centred vertically on the slider.
        val placement = PalmRejectionDialog(
            mainTextPlaceable = labelPlaceable,
            mainTextX = horizontalContentPadding,
            subTextPlaceable = sliderPlaceable,
            subTextX = verticalContentPadding,
            extraContentOffset = sliderBottomPadding,
            minHeight = minWidth,
            trailingPlaceable = iconPlaceable,
            size = layoutSize,
            trailingStart = rowVerticalPadding,
            trailingEnd = rowOffset,
            totalHorizontalPadding = horizontalSliderPadding,
            layoutDirection = layoutDirection
        )

        return androidx.compose.ui.layout.t0_2.F0(scope, width, height, placement)
    }
}
