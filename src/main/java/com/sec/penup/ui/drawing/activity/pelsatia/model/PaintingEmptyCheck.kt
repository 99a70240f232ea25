/*
 * Decides whether a painting has no content: with id 0 it checks each layer through
 * LayerEmptySubscriber and PaintingEmptyHandler; otherwise it passes a new id-0 check to
 * BrushPanelRef.check and subscribes a ForwardingConsumer to the result, while accept sets the
 * model busy when given false.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import app.bitmap.DrawingUtils
import com.sec.penup.ui.setup.ApiResponseHandler
import reactive.BrushPanelRef
import reactive.EmptyCheckCallback
import reactive.TrackCallback

class PaintingEmptyCheck(val facade: PaintingModel, val id: Int) : EmptyCheckCallback, TrackCallback {
    override fun check(z: ApiResponseHandler) {
        if (id == 0) {
            val b = facade
            val e = b.doc
            // With no document, the painting counts as empty.
            if (e == null) {
                z.consume(true)
                return
            }
            val bq = e
            // A base layer at index 0 is skipped, so with four layers and a base layer, indices 1
            // to 3 are checked and the counter starts at 1.
            val start = if (DrawingUtils.hasBaseLayer(b.paintingMode)) 1 else 0
            val size = bq.layerCount
            val index = java.util.concurrent.atomic.AtomicInteger(start)
            val empty = java.util.concurrent.atomic.AtomicBoolean()
            var i = start
            // Every layer is checked separately and reports to the shared counters
            while (i < size) {
                val layerId = bq.getLayerIdByIndex(i)
                io.reactivex.internal.operators.observable.e(LayerEmptySubscriber(b, layerId))
                        .c(FunctionConsumer(4, PaintingEmptyHandler(empty, z, index, size)), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
                i++
            }
            return
        }
        val b2 = facade
        // ForwardingConsumer kind 0 inverts the boolean before z.consume receives it.
        BrushPanelRef.check(PaintingEmptyCheck(b2, 0)).subscribe(ForwardingConsumer(z, 0))
    }

    override fun accept(value: Any?) {
        facade.setBusy(!(value as Boolean))
    }
}
