/*
 * Measures and places button placeables in one row, together with divider placeables. convertSize
 * gives every button an equal share of the width that is left after the dividers. measure then
 * places the buttons and dividers left to right, each centred vertically in the row's height.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.e1_2
import androidx.compose.ui.layout.o1_2
import androidx.compose.ui.layout.t0_2
import java.util.ArrayList

data class HorizontalButtonsMeasurePolicy(
    val constraints: Long,
    val dividerPlacables: ArrayList<Placeable>,
    val buttonsMeasured: ArrayList<Placeable>
) : SeslSizeMeasurer {
    override fun convertSize(size: Long): Long {
        val totalDividerWidth = dividerPlacables.sumOf { it.a_3 }
        // An empty buttonsMeasured makes this integer division throw ArithmeticException. For
        // example, if l1.a_2.i(constraints) is 300 and there are two dividers with a_3 of 1 and
        // three buttons, the result is (300 - 2) / 3 = 99, and the remainder is dropped.
        val buttonSize = (l1.a_2.i(constraints) - totalDividerWidth) / buttonsMeasured.size
        // Only the width bounds are replaced; mask 12 keeps the height bounds of size.
        return l1.a_2.b(size, buttonSize, buttonSize, 0, 0, 12)
    }

    override fun o1_2.measure(measurables: ArrayList<Placeable>): MeasureResult {
        val maxWidth: Int = l1.a_2.i(constraints)
        val maxHeight = g3.d_2.q(
            buttonsMeasured.maxOf { it.T() },
            l1.a_2.j(constraints),
            l1.a_2.h(constraints)
        )
        // Width in the upper 32 bits, height in the lower 32 bits.
        val convertedSize = (maxWidth.toLong() shl 32) or (maxHeight.toLong() and 0xffffffffL)

        val dividers = kotlin.collections.o_2.a1(
            dividerPlacables,
            androidx.compose.foundation.draganddrop.a_2.T(null) as Iterable<*>
        )
        // Each button is followed by its divider.
        val pairs = measurables.zip(dividers) { button, divider ->
            androidx.compose.foundation.draganddrop.a_2.U(arrayOf(button, divider as Placeable?))
        }
        // zip yields only as many pairs as the shorter of measurables and dividers, so extra items
        // on either side are never placed.
        val placeables = kotlin.collections.o_2.I0(kotlin.collections.p_2.y0(pairs))

        var x = 0
        // The packed size is unpacked here. The arithmetic shift and the mask return maxWidth and
        // maxHeight exactly, including negative values.
        return t0_2.F0(this, (convertedSize shr 32).toInt(), (convertedSize and 0xffffffffL).toInt()) { scope ->
            placeables.forEach { item ->
                val placeable = item as? Placeable ?: return@forEach
                // Entries that are not a Placeable, such as null, are skipped and do not move x.
                // The vertical offset centres the item: a row height of 48 and b of 40 give (48 -
                // 40) / 2 = 4, using integer division.
                e1_2.n(
                    scope,
                    placeable,
                    x,
                    ((convertedSize and 0xffffffffL).toInt() - placeable.b) / 2
                )

                // x grows by each placed item's a_3, so the items sit edge to edge starting at 0.
                x += placeable.a_3
            }
        }
    }

    override fun toString(): String {
        return "Horizontal(constraints=${l1.a_2.l(constraints)}, dividerPlacables=$dividerPlacables, buttonsMeasured=$buttonsMeasured)"
    }
}
