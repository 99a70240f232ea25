/*
 * Runs two presenter calls in a fixed order: refresh the layer list, then delete the current
 * layer.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

class BrushSettingsBaseFragment(val presenter: ProDrawingLayerPresenter) : Runnable {
    override fun run() {
        presenter.updateLayerList()
        presenter.deleteCurrentLayer()
    }
}
