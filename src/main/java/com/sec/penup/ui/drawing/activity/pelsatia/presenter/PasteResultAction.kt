/*
 * Completes a layer paste after the success check. On success, it names the new layer, adds it to
 * the list, schedules a scroll to its index and selects it. On failure, it cancels the paste in
 * the model and shows the limit message. Either way the observer receives the same flag.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import c4.n_2
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerScrollRunnable
import kotlin.jvm.internal.Lambda
import com.sec.penup.model.LayerItem

/** Adds the pasted layer to the list on success, otherwise cancels the paste and shows the limit message. */
internal class PasteResultAction(
    val newLayerItem: LayerItem,
    val presenter: ProDrawingLayerPresenterImpl,
    val observer: n_2<Boolean>
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            val layerItem = newLayerItem
            // The name comes from the model and is keyed by the layer's id. It is assigned before
            // the item is added to the list.
            layerItem.name = presenter.model.layerNameFor(layerItem.id)
            (presenter.view as LayerListLayout).addLayer(newLayerItem)
            val index = newLayerItem.index
            val layerListLayout = presenter.view as LayerListLayout
            layerListLayout.scheduleScroll(LayerScrollRunnable(layerListLayout, index, 0))
            (presenter.view as LayerListLayout).selectLayer(newLayerItem.index)
        } else {
            // The paste is cancelled in the model before the message is shown.
            presenter.model.cancelPaste()
            (presenter.view as LayerListLayout).showMessage(R.string.layer_paste_limit_exceeded)
        }
        // Runs after the view updates in both branches.
        observer.onNext(isSuccess)
    }
}
