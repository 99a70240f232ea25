package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.sec.penup.common.tools.PLog
import com.sec.penup.model.LayerItem
import app.util3.PLogger

/**
 * Updates a layer in the layer list, or appends it to the end of the list.
 *
 * @param layerItem    The new element to add, or the element to update.
 * @param type  0 updates [layerItem]; any other value adds it to the list.
 */
class LayerAddTask(private val layout: LayerListLayout, private val layerItem: LayerItem, private val type: Int) :
    Runnable {
    override fun run() {
        // A null adapter makes both branches do nothing.
        when (type) {
            0 -> layout.adapter?.updateLayer(layerItem)
            else -> {
                val adapter = layout.adapter
                // Only appends when the item belongs right after the last layer
                if (adapter != null && adapter.getItemCount() == layerItem.layerIndex) {
                    PLogger.logDebug(
                        "g2.l",
                        PLog.LogCategory.COMMON,
                        "addLayer // layerIndex = " + layerItem.layerIndex + ", layerId = " + layerItem.layerId
                    )
                    // Items whose index differs from the current count are never added.
                    adapter.layers?.add(layerItem)
                }
            }
        }
    }
}
