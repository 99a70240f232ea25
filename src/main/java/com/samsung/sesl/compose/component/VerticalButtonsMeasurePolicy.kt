/*
 * Measures and places button placeables in one column, each centred horizontally and separated by
 * SeslSpacing.Spacing. convertSize sets every button's width bounds to a single value taken from
 * constraints. measure adds the buttons' heights plus the gaps to size the column, then places the
 * buttons top to bottom.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.e1_2
import androidx.compose.ui.layout.o1_2
import androidx.compose.ui.layout.t0_2
import java.util.ArrayList

data class VerticalButtonsMeasurePolicy(
    val constraints: Long,
    val dividerPlacables: ArrayList<Placeable>,
    val buttonsMeasured: ArrayList<Placeable>
) : SeslSizeMeasurer {
    val spacing = SeslSpacing.Spacing
    override fun convertSize(size: Long): Long {
        // Only the width bounds are replaced; mask 12 keeps the height bounds of size.
        return l1.a_2.b(size, l1.a_2.i(constraints), l1.a_2.i(constraints), 0, 0, 12)
    }

    override fun o1_2.measure(measurables: ArrayList<Placeable>): MeasureResult {
        val maxWidth = l1.a_2.i(constraints)
        val totalHeight = buttonsMeasured.sumOf { it.T() }
        // For example, three buttons with T() of 40 and an n0 spacing of 8 give 120 + 2 * 8 = 136.
        // The height comes from buttonsMeasured while placement walks measurables, so both lists
        // must describe the same items.
        val maxHeight = (buttonsMeasured.size - 1) * n0(spacing).toInt() + totalHeight
        // Width in the upper 32 bits, height in the lower 32 bits.
        val convertedSize = (maxWidth.toLong() shl 32) or (maxHeight.toLong() and 0xffffffffL)

        val spacingPx = n0(SeslSpacing.Spacing)
        return t0_2.F0(this, (convertedSize shr 32).toInt(), (convertedSize and 0xffffffffL).toInt()) { scope ->
            var y = 0
            measurables.forEach { placeable ->
                val x = ((convertedSize shr 32).toInt() - placeable.a_3) / 2
                e1_2.n(
                    scope,
                    placeable,
                    x,
                    y
                )

                y += placeable.b + spacingPx.toInt()
            }
        }
    }

    override fun toString(): String {
        return "Vertical(constraints=${l1.a_2.l(constraints)}, dividerPlacables=$dividerPlacables, buttonsMeasured=$buttonsMeasured)"
    }
}
