/*
 * A singleton offset function for tooltips that need no shift.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

internal data object NoneTooltipPositionDeltaCalculator :
    (IntRect, IntSize, LayoutDirection, IntSize) -> IntOffset {
    /**
     * Returns IntOffset.Zero whatever the anchor, anchor size, popup size or layout direction.
     */
    override fun invoke(
        anchor: IntRect,
        anchorSize: IntSize,
        layoutDirection: LayoutDirection,
        popupSize: IntSize,
    ): IntOffset = IntOffset.Zero
}
