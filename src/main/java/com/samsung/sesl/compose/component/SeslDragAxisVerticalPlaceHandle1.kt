/*
 * Positions a drag handle along the vertical axis. It is called with a placement scope and an Int,
 * derives the handle's y from that Int and the layout height through a_2.f0, and keeps x fixed at
 * handlePosX.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda
import kotlin.reflect.full.a_2

internal class SeslDragAxisVerticalPlaceHandle1(
    private val layoutSize: Long,
    private val handlePlaceable: Placeable,
    private val handlePosX: Int
) : Lambda<Unit>(2),
    (Placeable.PlacementScope, Int) -> Unit {
    override fun invoke(p1: Placeable.PlacementScope, p2: Int) {
        // The mask keeps only the lower 32 bits of layoutSize and drops the high half. For
        // example, a packed value whose low half is 500 gives 500f.
        val position = (layoutSize and 0xffffffffL).toInt().toFloat()
        // Passes 0, the length, p2, 0, and the length minus the handle height. With length 500 and
        // a 60px handle, the last argument is 440. The result is truncated by toInt.
        val value = a_2.f0(0f, position, p2.toFloat(), 0f, position - handlePlaceable.height)
        with(p1) { handlePlaceable.place(handlePosX, value.toInt(), 0f) }
    }
}
