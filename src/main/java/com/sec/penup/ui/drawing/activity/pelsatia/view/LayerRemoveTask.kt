/*
 * Edits the selected layer through a LayerListLayout's adapter: type 0 clears its thumbnail and
 * refreshes it, and any other type removes it from the list.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.sec.penup.common.tools.PLog
import app.util3.PLogger

class LayerRemoveTask(private val layout: LayerListLayout, private val type: Int) : Runnable {
        override fun run() {
            when (type) {
                0 -> {
                    // Both branches return without effect when the layout has no adapter.
                    val adapter = layout.adapter ?: return
                    adapter.getSelectedLayer()?.apply {
                        thumbnail = null
                        adapter.updateLayer(this)
                    }
                }
                else -> {
                    val adapter = layout.adapter ?: return
                    try {
                        val layers = adapter.layers
                        if (layers == null) return

                        PLogger.logDebug(
                            "g2.l",
                            PLog.LogCategory.COMMON,
                            "remove layer // layerIndex = " + adapter.selectedLayerIndex + ", layerId = " + layers[adapter.selectedLayerIndex]
                                .layerId
                        )
                        // An out-of-range selectedLayerIndex already throws in the log call above,
                        // so the catch leaves the list unchanged.
                        layers.removeAt(adapter.selectedLayerIndex)
                        val layerSize = layers.size
                        // Re-number the layers that moved down after the removal
                        for (i in adapter.selectedLayerIndex until layerSize) {
                            // Removing index 1 from four layers moves the old layers 2 and 3 to
                            // positions 1 and 2, which then get those layerIndex values.
                            layers[i].layerIndex = i
                        }
                        adapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
