/*
 * Runs a deferred view-state change whose kind is fixed by the constructor used. The layer-list
 * form enables or disables the add-layer button and its layout together. The manager form opens
 * the activity's options menu.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

class ViewStateRunnable : Runnable {
    private var mode: Int
    private var target: Any
    private var enabled: Boolean
    constructor(view: LayerListLayout, enabled: Boolean) {
        this.mode = 0
        this.target = view
        this.enabled = enabled
    }
    constructor(enabled: Boolean, manager: ProDrawingViewManager) {
        this.mode = 1
        this.enabled = enabled
        this.target = manager
    }

    override fun run() {
        when (mode) {
            0 -> {
                (target as LayerListLayout).run {
                    binding.addLayerBtn.isEnabled = enabled
                    binding.addLayerLayout.isEnabled = enabled
                }
            }
            else -> {
                // This form only ever opens the menu; when enabled is false it does nothing.
                if (enabled) {
                    (target as ProDrawingViewManager).activity.openOptionsMenu()
                }
            }
        }
    }
}
