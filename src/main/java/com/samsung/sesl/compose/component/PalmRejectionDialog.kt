package com.samsung.sesl.compose.component

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection

/**
 * Places the main text, the secondary text and the optional trailing
 * content of the row.
 */
class PalmRejectionDialog(
    val mainTextPlaceable: Placeable,
    val mainTextX: Int,
    val subTextPlaceable: Placeable,
    val subTextX: Int,
    val extraContentOffset: Int,
    val minHeight: Int,
    val trailingPlaceable: Placeable?,
    val size: Long,
    val trailingStart: Int,
    val trailingEnd: Int,
    val totalHorizontalPadding: Int,
    val layoutDirection: LayoutDirection
) : Function1<Any?, Any?> {
    /**
     * The scope must be a placement scope of type e1_2, or this cast throws ClassCastException.
     */
    override fun invoke(scope: Any?): Any {
        val placementScope = scope as androidx.compose.ui.layout.e1_2
        // Place the main label first, then the secondary text
        // underneath it.
        placementScope.h(mainTextPlaceable, mainTextX, 0, 0f)
        // The secondary text starts extraContentOffset + minHeight below the top, whatever the
        // main text's size.
        val subTextY = extraContentOffset + minHeight
        placementScope.h(subTextPlaceable, subTextX, subTextY, 0f)
        // With no trailing content only the two texts are placed.
        val trailing = trailingPlaceable ?: return Unit
        val trailingX = when (layoutDirection) {
            // The width is the high 32 bits of size. LTR measures back from the right edge; RTL
            // measures forward from the left.
            LayoutDirection.Ltr -> (size shr 32).toInt() - trailingEnd - totalHorizontalPadding - trailing.a_3
            LayoutDirection.Rtl -> trailingStart + totalHorizontalPadding
        }
        // Centre the trailing content on the secondary text, kept inside
        // the row height.
        val centredY = (subTextPlaceable.b - trailing.b) / 2 + subTextY
        val maxY = (size and 0xffffffffL).toInt() - trailing.b
        // maxY is floored at 0 so coerceIn never gets an upper bound below its lower bound, which
        // would throw. For example, height 40 and trailing.b 60 give maxY -20, so the bound is 0
        // and trailingY is 0.
        val trailingY = centredY.coerceIn(0, if (maxY < 0) 0 else maxY)
        placementScope.h(trailing, trailingX, trailingY, 0f)
        return Unit
    }
}
