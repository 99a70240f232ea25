/*
 * Decodes an image file as a Callable and pairs the bitmap with the model's centered rectangle for
 * it; a missing painting view, a null path, an undecodable file or an exception each yield two
 * nulls.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Pair
import app.bitmap.ImageUtils

import java.util.concurrent.Callable

class BitmapDecodeTask(val facade: PaintingModel, val path: String?, val idx: Int) : Callable<Pair<Bitmap?, Any?>> {
    override fun call(): Pair<Bitmap?, Any?> {
        facade.paintingView ?: return Pair<Bitmap?, Any?>(null, null)
        val p = path ?: return Pair<Bitmap?, Any?>(null, null)
        return try {
            val decoded = BitmapFactory.decodeFile(p) ?: return Pair<Bitmap?, Any?>(null, null)
            // The layer is selected only after decoding succeeds.
            facade.selectLayer(idx)
            val bmp = decoded
            // Bitmaps larger than 400,000,000 bytes are scaled down to that size
            val resized = if (bmp.allocationByteCount > 400000000) ImageUtils.resize(bmp, 4.0E8f / bmp.allocationByteCount) else bmp
            Pair<Bitmap?, Any?>(resized, facade.getCenteredRect(resized))
        } catch (e: Exception) {
            e.printStackTrace()
            Pair<Bitmap?, Any?>(null, null)
        }
    }
}
