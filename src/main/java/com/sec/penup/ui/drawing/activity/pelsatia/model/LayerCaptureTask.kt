package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.graphics.Bitmap

import java.util.concurrent.Callable

class LayerCaptureTask(val facade: PaintingModel, val id: Int) : Callable<Boolean> {
    override fun call(): Boolean {
        val drawingView = facade.paintingView ?: return false
        // A missing view or id -1 reports the layer as not empty.
        if (id == -1) return false
        val captured = drawingView.captureLayer(1f, id)
        if (captured == null) return false
        // A layer is empty when it equals a blank bitmap of the same size
        val bm = facade.bitmap
        // The blank bitmap is cached and reused while its size matches.
        return if (bm != null && bm.width == captured.width && bm.height == captured.height) captured.sameAs(facade.bitmap!!)
        else {
            // A size change recycles the old blank before allocating a new one.
            facade.bitmap?.recycle()
            facade.bitmap = null
            facade.bitmap = Bitmap.createBitmap(captured.width, captured.height, captured.config!!)
            captured.sameAs(facade.bitmap!!)
        }
    }
}
