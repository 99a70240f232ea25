/*
 * Finishes a paste. The bitmap is placed as the selection only when both halves of the pair are
 * set and a surface view exists. The paste flags are cleared and the observer is notified in every
 * case.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Pair
import c4.n_2
import kotlin.jvm.internal.Lambda

/** Places the pasted bitmap on the surface view and reports whether a paste result was received. */
internal class PasteResultHandler(
    val facade: PelsaTiaFacade,
    val observer: n_2<Boolean>
) : Lambda<Unit>(1), (Pair<*, *>?) -> Unit {

    override fun invoke(pair: Pair<*, *>?) {
        if (pair?.first != null && pair.second != null) {
            val spenSurfaceView = facade.spenSurfaceView
            if (spenSurfaceView != null) {
                val bitmap = pair.first as Bitmap
                // The first half of the pair must be a Bitmap and the second a RectF, or these
                // casts throw.
                spenSurfaceView.setSelectedBitmap(bitmap, pair.second as RectF)
            }
        }
        facade.pasteFinished = true
        facade.setPasting(false)
        // Reports true for any non-null pair, even when a null half meant nothing was placed.
        observer.onNext(pair != null)
    }
}
