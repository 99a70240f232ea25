/*
 * Matches only the brush whose id equals the brushId given at construction.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

internal class RemoveFromFavoritesFilter(private val brushId: Long): (BrushItem) -> Boolean {
    override fun invoke(brushItem: BrushItem): Boolean =
        brushItem.id == brushId
}
