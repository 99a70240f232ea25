/*
 * Puts a pasted bitmap into the painting view at its rectangle when both are present, then marks
 * the selection pasted and turns the hover option off.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Pair
import io.reactivex.ObservableEmitter

class PasteCallback(private val model: PaintingModel, private val observer: ObservableEmitter<Boolean>) :
    (Pair<Bitmap, RectF>?) -> Unit {
    override fun invoke(pair: Pair<Bitmap, RectF>?) {
        if (pair?.first != null && pair.second != null) {
            model.paintingView?.setSelectedBitmap(pair.first, pair.second)
        }
        model.run {
            isSelectionPasted = true
            updateHoverOption(false)
        }
        // Emits true for any non-null pair, even when its members are null. The model flags above
        // change in every case.
        observer.onNext(pair != null)
    }
}
