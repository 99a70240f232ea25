/*
 * Enables or disables the layer list's add-layer button and add-layer layout together when run.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

class ViewEnableTask(private val layout: LayerListLayout, private val enabled: Boolean) : Runnable {
        override fun run() {
            layout.binding.addLayerBtn.isEnabled = enabled
            layout.binding.addLayerLayout.isEnabled = enabled
        }
    }
