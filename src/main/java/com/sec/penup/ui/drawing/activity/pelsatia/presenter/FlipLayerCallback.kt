/*
 * Handles a Boolean result by either showing a fixed toast on the layer list (true) or flipping
 * the model's current layer in the direction chosen at construction (false).
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout

internal class FlipLayerCallback(
    private val presenter: ProDrawingLayerPresenterImpl,
    private val isHorizontal: Boolean,
) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        if (result) {
            (this.presenter.view as LayerListLayout).showToast(2132017717)
        } else {
            val proDrawingModel = this.presenter.proDrawingModel
            val layerId = proDrawingModel.currentLayerId
            // With no painting session or painting view, the null-safe chain skips the flip
            // silently.
            proDrawingModel.paintingSession?.paintingView?.flipLayer(
                layerId,
                this.isHorizontal
            )
        }
    }
}
