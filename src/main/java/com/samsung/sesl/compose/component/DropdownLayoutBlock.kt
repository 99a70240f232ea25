/*
 * Hands up to six placeables to the scope's h call, each with an x, a y and a float that rises
 * from 0 to 4. The first three go at the origin. The icon is centered from width and the two
 * alignment values at y = height - offsetY. The bottom placeable rests on the bottom edge, and the
 * overlay is passed only when navigationInfo exists.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.n2_2
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.o1_2
import androidx.navigation.d0_2

class DropdownLayoutBlock(
    private val leadingPlaceable: Placeable,
    private val centerPlaceable: Placeable,
    private val trailingPlaceable: Placeable,
    private val iconPlaceable: Placeable,
    private val width: Int,
    private val alignment: n2_2,
    private val measureScope: o1_2,
    private val height: Int,
    private val offsetY: Int,
    private val bottomPlaceable: Placeable,
    private val navigationInfo: d0_2?,
    private val overlayPlaceable: Placeable,
    private val overlayHeight: Int?,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        val invoke = p1 as Placeable.PlacementScope
        val placeable = leadingPlaceable
        invoke.h(placeable, 0, 0, 0.0f)
        val placeable2 = centerPlaceable
        invoke.h(placeable2, 0, 0, 1.0f)
        val placeable3 = trailingPlaceable
        invoke.h(placeable3, 0, 0, 0.0f)
        val placeable4 = iconPlaceable
        val i = width
        val i2 = placeable4.width
        val layoutDirection = measureScope.layoutDirection
        // Centered horizontally between the two side insets.
        val i3 = (((i - i2) + alignment.c(
            measureScope,
            layoutDirection,
        ) - alignment.a(
            measureScope,
            layoutDirection,
        )) / 2)

        // The icon x is (width - icon width + alignment.c - alignment.a) / 2 in integer division.
        // For example, width 300, icon 40, c 16 and a 8 give (260 + 8) / 2 = 134.
        invoke.h(
            placeable4,
            i3,
            height - offsetY,
            2.0f,
        )

        val placeable5 = bottomPlaceable
        // A y of height minus its own height puts this placeable's bottom on the bottom of the
        // area. For example, height 200 and placeable 56 give 144.
        invoke.h(
            placeable5,
            0,
            height - placeable5.height,
            3.0f,
        )

        // Whenever navigationInfo is non-null, overlayHeight must also be non-null, because the !!
        // below throws otherwise.
        if (this.navigationInfo != null) {
            invoke.h(
                this.overlayPlaceable,
                this.navigationInfo.a,
                height - overlayHeight!!,
                4.0f,
            )
        }

        return Unit
    }
}
