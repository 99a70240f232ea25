package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.graphics.Bitmap
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushResultConsumer
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import callbacks.ArtworkActionCallback
import com.sec.penup.internal.tool.DrawingUtils
import java.util.Optional

/**
 * Mode 0 captures a preview bitmap, mode 2 chains an emptiness check into a consumer, and any
 * other mode runs that emptiness check itself.
 */
class PaintingPreviewTask(
    private val model: PelsaTiaController,
    private val mode: Int
) : ObservableOnSubscribe<Any?>, ArtworkActionCallback {

    override fun subscribe(adapter: ObservableEmitter<Any?>) {
        when (mode) {
            0 -> { // capture the painting bitmap
                val doc = model.document
                val layerManager = model.layerManager
                if (doc == null) {
                    // Without a document nothing is captured, and the consumer gets an empty
                    // Optional.
                    adapter.onNext(Optional.empty<Bitmap?>())
                    return
                }

                val bitmap = if (DrawingUtils.isSpecialCanvasType(model.lastLayerIndex)) {
                    model.document?.let {
                        // The temporary visibility changes sit in a history group that is
                        // cancelled afterwards if begun here. A group that is already open is not
                        // begun again.
                        val beganGroup = !it.isGroupingHistory
                        if (beganGroup) it.beginHistoryGroup()
                        val targetId = model.getLayerIdAt(0)
                        val previousVisibility = it.isLayerVisible(targetId)
                        model.getLayerIdAt(0).let { layerManager.doc?.setLayerVisibility(it, false) }
                        val capture = model.captureBitmap()
                        model.getLayerIdAt(0).let { layerManager.doc?.setLayerVisibility(it, previousVisibility) }
                        if (beganGroup) it.cancelHistoryGroup()
                        // nothing drawn above layer 0 gives a 1x1 placeholder, otherwise a full capture
                        if (capture != null && !capture.sameAs(model.getCompatibleBitmap(capture))) {
                            // Captured again after layer 0 is restored, so this preview includes
                            // layer 0.
                            model.captureBitmap()
                        } else {
                            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                        }
                    }
                } else {
                    model.captureBitmap()
                }
                adapter.onNext(Optional.ofNullable(bitmap))
            }
            2 -> { // run the empty-canvas check and hand its result on
                // Mode 3 falls into the emptiness-check branch.
                Observable.create(PaintingPreviewTask(model, 3))
                    .subscribe(BrushResultConsumer(adapter, 4))
            }
            else -> { // check whether the canvas is empty
                val doc = model.document
                val layerManager = model.layerManager
                if (doc == null) {
                    // No document counts as an empty canvas.
                    adapter.onNext(true)
                    return
                }

                // A missing layer-cache document gives zero layers, so no visibility is touched.
                val layerCount = layerManager.doc?.layerCount ?: 0

                // Saved so every layer gets its own visibility back after the capture.
                val currentVisibility = BooleanArray(layerCount)
                for (i in 0 until layerCount) {
                    currentVisibility[i] = doc.isLayerVisible(model.getLayerIdAt(i))
                }

                // layer 0 is hidden for special canvas types
                val newVisibility = BooleanArray(layerCount) { layer ->
                    layer != 0 || !DrawingUtils.isSpecialCanvasType(model.lastLayerIndex)
                }

                doc?.let {
                    val beganGroup = !it.isGroupingHistory
                    if (beganGroup) it.beginHistoryGroup()
                    for (it2 in newVisibility.indices) {
                        val visibility = newVisibility[it2]
                        model.getLayerIdAt(it2).let { layerManager.doc?.setLayerVisibility(it, visibility) }
                    }

                    val info = model.captureBitmap()
                    for (i in currentVisibility.indices) {
                        val visibility = currentVisibility[i]
                        model.getLayerIdAt(i).let { layerManager.doc?.setLayerVisibility(it, visibility) }
                    }
                    if (beganGroup) it.cancelHistoryGroup()
                    // True means empty: either no capture, or a capture equal to its compatible
                    // bitmap.
                    adapter.onNext(info?.takeIf { !info.sameAs(model.getCompatibleBitmap(info)) } == null)
                }
            }
        }
    }

    override fun accept(t: Any?) {
        // (It set the content state to the inverse of the emptiness result through
        // PelsaTiaController.updateContentState, which stands nowhere in this version.)
    }
}
