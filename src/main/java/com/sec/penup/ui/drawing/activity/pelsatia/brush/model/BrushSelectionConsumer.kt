/*
 * Handles a BrushItemData result by finding its category in BrushCache and, if that category holds
 * an item selected for brush, passing the first such item to a MoveAnimationListener built with
 * this position and model; a missing category or no selected item does nothing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import callback.ArtworkActionCallback
import com.sec.penup.common.PredicateAdapter
import app.analytics.ActionConsumer

class BrushSelectionConsumer(
    @JvmField val model: BrushCache,
    @JvmField val position: Int,
) : ArtworkActionCallback {

    override fun accept(data: Any?) {
        val brushItemData = data as BrushItemData?
        val category = BrushCache.findCategory(brushItemData?.category) ?: return
        category.items
            ?.stream()
            ?.filter(PredicateAdapter(SelectedForBrushProperty, 7))
            ?.findFirst()
            ?.ifPresent(
                ActionConsumer(
                    MoveAnimationListener(position, model, category),
                    11,
                ),
            )
    }
}
