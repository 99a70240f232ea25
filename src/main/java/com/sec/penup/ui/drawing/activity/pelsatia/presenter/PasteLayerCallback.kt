/*
 * Completes a layer paste from its Boolean outcome. Success binds the new item to its layer and
 * refreshes its list row, while failure ends the model's history and shows a toast. Both paths
 * forward the outcome to the observer.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.sec.penup.model.LayerItem
import reactive.Observer
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListUpdater

internal class PasteLayerCallback(
    private val newLayerItem: LayerItem,
    private val presenter: ProDrawingLayerPresenterImpl,
    private val observer: Observer<Boolean>,
) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        if (result) {
            // The layer stays null when no painting session exists.
            this.newLayerItem.layer =
                this.presenter.proDrawingModel.paintingSession?.let { it.layerHolder.getLayer(newLayerItem.layerId) }
            val layerListLayout = this.presenter.view as LayerListLayout
            layerListLayout.notifyLayerChanged(newLayerItem)
            val index = this.newLayerItem.index
            // The list update is posted to the UI thread before that same row is refreshed.
            layerListLayout.runOnUiThread2(
                LayerListUpdater(
                    layerListLayout,
                    index,
                    0
                )
            )
            layerListLayout.refreshItem(index)
        } else {
            this.presenter.proDrawingModel.endHistory()
            (this.presenter.view as LayerListLayout).showToast(2132017721)
        }
        this.observer.onNext(result)
    }
}
