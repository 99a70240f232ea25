/*
 * Acts as an emitter source that tries to paste the layer named by name directly above the current
 * layer, or reacts when the model refuses to add a layer. When canAddLayer allows it, the model is
 * initialized and both the presenter and the view report a current layer item, it builds an
 * Observable that does the paste and subscribes a LayerPasteCallback to it. That callback is given
 * the emitter, so this path emits nothing itself. Each other path ends with emitter.onNext(false),
 * after a toast, a cleared selection or an add-layer message as the case needs.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.sec.penup.common.Enums.MessageType
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushResultHandler
import com.sec.penup.ui.drawing.activity.pelsatia.model.PasteLayerCallable
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import reactive.EmitterSource
import reactive.ValueEmitter
import app.util3.NetworkUtils

class ChipLongClickListener(val presenter: ProDrawingLayerPresenter, val isAdd: Boolean, val name: String) : EmitterSource {
    override fun subscribe(emitter: ValueEmitter) {
        val layerPresenter = presenter
        // isAdd is passed to the model's check and also chooses which refusal message is shown in
        // the else branch below.
        val canAdd = layerPresenter.proDrawingModel.canAddLayer(isAdd)
        val layerView = layerPresenter.view
        if (canAdd) {
            if (layerPresenter.proDrawingModel.isInitialized) {
                val pastedItem = layerPresenter.currentLayerItem()
                val currentLayerItem = layerView.currentLayerItem
                if (pastedItem != null && currentLayerItem != null) {
                    // Place the pasted layer right above the current one when that position is valid
                    val targetPosition = currentLayerItem.position + 1
                    if (layerPresenter.isLayerIndexValid(pastedItem.position, targetPosition)) {
                        pastedItem.position = targetPosition
                    }
                    // The position is read after the possible update, so the paste uses the
                    // adjusted index. For example, a current layer at 2 gives 3 when that index is
                    // valid, and otherwise the pasted item keeps its own position.
                    val position = pastedItem.position
                    val session = layerPresenter.proDrawingModel.paintingSession
                    // With no painting session there is nothing to paste into, so a
                    // BrushResultHandler source is used in place of PasteLayerCallable.
                    val source = if (session == null) {
                        io.reactivex.Observable.create(BrushResultHandler(5))
                    } else {
                        io.reactivex.Observable.create(PasteLayerCallable(session, name, position))
                    }
                    // Errors are not handled here, because RxJava's ON_ERROR_MISSING passes them
                    // to the global error handler.
                    source.subscribe(ActionConsumer(3, LayerPasteCallback(pastedItem, layerPresenter, emitter)),
                            io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
                } else {
                    // This branch and the not-initialized branch below react the same way: they
                    // clear the selection, show the same toast and emit false.
                    layerPresenter.proDrawingModel.clearSelection()
                    (layerView as LayerListLayout).showToast(2132017721)
                    emitter.onNext(false)
                }
            } else {
                layerPresenter.proDrawingModel.clearSelection()
                (layerView as LayerListLayout).showToast(2132017721)
                emitter.onNext(false)
            }
        } else {
            if (isAdd) {
                // The add-layer message is sent only when the network is available and
                // accountModel is non-null; with a null accountModel nothing is shown, but false
                // is still emitted.
                if (NetworkUtils.isNetworkAvailable()) {
                    layerPresenter.accountModel?.let {
                        ((it.target as DrawingPresenter).activityView as SpenProDrawingActivity).onMessage(MessageType.ADD_LAYER)
                    }
                } else {
                    (layerView as LayerListLayout).showToast(2132017680)
                }
            } else {
                (layerView as LayerListLayout).showFormattedToast(arrayOf<Any>(15))
            }
            // Every refusal emits false, whichever message was shown.
            emitter.onNext(false)
        }
    }
}
