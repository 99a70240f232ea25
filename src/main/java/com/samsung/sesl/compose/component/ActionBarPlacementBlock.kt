/*
 * Places up to five optional placeables in one row of the given height, each at y = (height - its
 * height) / 2. The center slot goes at x 0 and the right slot just after it. The left slot sits
 * flush against the max width, and the start slot follows the first two unless that would overlap
 * the left slot. The end slot goes at a given x offset, and a null slot is skipped and counts as
 * zero width.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/**
 * Places the slots of a bar in one row, each centered vertically.
 */
class ActionBarPlacementBlock(
    private val constraints: Constraints,
    private val leftPlaceable: Placeable?,
    private val centerPlaceable: Placeable?,
    private val rightPlaceable: Placeable?,
    private val height: Int,
    private val startPlaceable: Placeable?,
    private val endPlaceable: Placeable?,
    private val endOffset: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        val scope = p1 as Placeable.PlacementScope
        // This is the x where the left slot begins, so that its right edge meets maxWidth. For
        // example, maxWidth 400 with a left width of 80 gives 320.
        val spacerWidth = constraints.maxWidth - (leftPlaceable?.width ?: 0)
        val centerWidth = centerPlaceable?.width ?: 0
        // This is where the start slot would begin if it sat right after the center and right
        // slots, e.g. 48 + 100 = 148.
        val centerStartX = (rightPlaceable?.width ?: 0) + centerWidth


        if (centerPlaceable != null) {
            with(scope) { centerPlaceable.place(0, (height - centerPlaceable.height) / 2) }
        }

        if (rightPlaceable != null) {
            with(scope) { rightPlaceable.place(centerWidth, (height - rightPlaceable.height) / 2) }
        }

        // Clamped so that it does not run into the trailing slot.
        if (startPlaceable != null) {
            val startX = spacerWidth - startPlaceable.width
            // The smaller x wins. With a start width of 200, startX = 320 - 200 = 120, which is
            // below 148, so the slot is placed at 120.
            val safeStartX = if (centerStartX > startX) startX else centerStartX

            val startY = (height - startPlaceable.height) / 2
            with(scope) { startPlaceable.place(safeStartX, startY) }

        }

        if (leftPlaceable != null) {
            val rightX = spacerWidth
            with(scope) { leftPlaceable.place(rightX, (height - leftPlaceable.height) / 2) }
        }


        if (endPlaceable != null) {
            val endY = (height - endPlaceable.height) / 2
            with(scope) { endPlaceable.place(endOffset, endY) }
        }
        return Unit

    }
}
