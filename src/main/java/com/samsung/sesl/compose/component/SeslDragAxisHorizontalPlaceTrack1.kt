/*
 * Places the drag track at the left edge (x = 0) and the fixed trackPosY. The Int argument is
 * ignored, so the track does not follow the drag value.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda

internal class SeslDragAxisHorizontalPlaceTrack1(
    private val trackPlaceable: Placeable,
    private val trackPosY: Int
) : Lambda<Unit>(2),
    (Placeable.PlacementScope, Int) -> Unit {
    override fun invoke(p1: Placeable.PlacementScope, p2: Int) {
        with(p1) { trackPlaceable.place(0, trackPosY, 0f) }
    }
}
