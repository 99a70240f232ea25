/*
 * When a Boolean result arrives, opens the layer action dialog for the stored index, passing the
 * layer count (0 without a painting session) and the negated result.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout

internal class ShowLayerActionCallback(
    private val presenter: ProDrawingLayerPresenterImpl,
    private val layerIndex: Int,
) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        (this.presenter.view as LayerListLayout).showLayerActionDialog(
            layerIndex,
            this.presenter.proDrawingModel.paintingSession?.layerCount ?: 0,
            !result
        )
    }
}
