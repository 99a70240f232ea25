/*
 * Places its single placeable at the origin. Mode 1 uses placeRelative, which mirrors x in
 * right-to-left layouts, and every other mode uses plain place.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.layout.Placeable

class PaletteViewHolder(
    private val placeable: Placeable,
    private val mode: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        val invoke = p1 as Placeable.PlacementScope

        if (mode == 1) {
            with(invoke) { placeable.placeRelative(0, 0, 0f) }
        } else {
            with(invoke) { placeable.place(0, 0) }
        }

        return Unit
    }
}
