/*
 * Positions a drag handle along the horizontal axis. It is called with a placement scope and an
 * Int, derives the handle's x from that Int and the layout width through a_2.f0, and keeps y fixed
 * at handlePosY.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda
import kotlin.reflect.full.a_2

internal class SeslDragAxisHorizontalPlaceHandle1(
    private val layoutSize: Long,
    private val handlePlaceable: Placeable,
    private val handlePosY: Int
) : Lambda<Unit>(2),
    (Placeable.PlacementScope, Int) -> Unit {
    override fun invoke(p1: Placeable.PlacementScope, p2: Int) {
        // Takes the upper 32 bits of layoutSize as the axis length. For example, a packed value
        // whose high half is 300 gives 300f.
        val position = (layoutSize shr 32).toInt().toFloat()
        // Passes 0, the length, p2, 0, and the length minus the handle width. With length 300 and
        // a 40px handle, the last argument is 260. The result is truncated by toInt before
        // placing.
        val value = a_2.f0(0f, position, p2.toFloat(), 0f, position - handlePlaceable.width)
        with(p1) { handlePlaceable.place(value.toInt(), handlePosY, 0f) }
    }
}
