/*
 * A singleton function giving a popup's offset relative to its anchor.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/**
 * Only popupSize is read. Width 120 gives (-60, 0), and odd width 121 also gives -60 through
 * integer division, in either layout direction.
 */
internal data object MenuTooltipPositionDeltaCalculator :
    (IntRect, IntSize, LayoutDirection, IntSize) -> IntOffset {
    // Shifts the popup left by half of its own width.
    override fun invoke(
        anchor: IntRect,
        anchorSize: IntSize,
        layoutDirection: LayoutDirection,
        popupSize: IntSize,
    ): IntOffset = IntOffset(-popupSize.width / 2, 0)
}
