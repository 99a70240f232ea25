/*
 * Captures one layer and reports true when it is pixel-identical to a blank bitmap kept in the
 * controller's cachedBitmap; no surface view, id -1 or a failed capture give false.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.graphics.Bitmap

import java.util.concurrent.Callable

class LayerCaptureTask(val facade: PelsaTiaController, val id: Int) : Callable<Boolean> {
    override fun call(): Boolean {
        val drawingView = facade.surfaceView ?: return false
        if (id == -1) return false
        val captured = drawingView.captureLayer(1f, id)
        if (captured == null) return false
        // A layer is empty when it equals a blank bitmap of the same size
        val bm = facade.cachedBitmap
        // The cached blank is reused when sizes match, while a 1000x800 layer after a 500x400 one
        // recycles and replaces it.
        return if (bm != null && bm.width == captured.width && bm.height == captured.height) captured.sameAs(facade.cachedBitmap!!)
        else {
            facade.cachedBitmap?.recycle()
            facade.cachedBitmap = null
            facade.cachedBitmap = Bitmap.createBitmap(captured.width, captured.height, captured.config!!)
            captured.sameAs(facade.cachedBitmap!!)
        }
    }
}
