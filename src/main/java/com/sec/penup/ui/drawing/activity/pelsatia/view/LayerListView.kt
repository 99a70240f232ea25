package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.sec.penup.model.LayerItem

/**
 * The layer list as the layer presenter sees it; LayerListLayout is the one view that shows it.
 */
interface LayerListView {
    /** The selected layer, or null when the list has none. */
    val currentLayerItem: LayerItem?

    fun setHasHeader(canvasType: Int)
}
