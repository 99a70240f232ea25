/*
 * Places a badge relative to its anchor: each entry holds a DrawScope lambda turning the anchor
 * size into a pixel offset.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal enum class SeslBadgeLocator(
    val calc: DrawScope.(size: Size) -> Offset
) {
    /**
     * Top-left origin, whatever the size.
     */
    Corner({ Offset.Zero }),

    // Center of the anchor, shifted right by 3dp.
    Suffix({ size ->
        val x = size.width / 2f + 3.dp.toPx()
        val y = size.height / 2f
        Offset(x, y)
    })
}
