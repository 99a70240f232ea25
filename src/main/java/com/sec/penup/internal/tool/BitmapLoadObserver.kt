/*
 * Receives one optional bitmap from a reactive load and hands the caller a rotated copy. onNext
 * unwraps the Optional and passes it to onBitmapReceived. That method either calls
 * callback.onBitmapReady with the copy, or calls f_2.b0 and then callback.onComplete when there is
 * no bitmap. onError takes the same failure path. onSubscribe and onComplete do nothing, so the
 * callback never hears about stream completion itself.
 */
package com.sec.penup.internal.tool

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.window.area.f_2
import com.sec.penup.common.tools.PLog
import app.dispatch.TaggedDelegate
import io.reactivex.disposables.Disposable
import reactive.BitmapObserver
import java.util.Optional

class BitmapLoadObserver(
    private val filePath: String,
    tag: TaggedDelegate,
    private val context: Context,
    private val callback: BitmapCallback
) : BitmapObserver<Optional<Bitmap?>> {

    override fun onError(e: Throwable) {
        f_2.b0(context)
        callback.onComplete()
    }

    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(optionalBitmap: Optional<Bitmap?>) {
        // An empty Optional becomes null here and takes the failure branch below.
        val bitmap = optionalBitmap.orElse(null)
        onBitmapReceived(context, bitmap, filePath, callback)
    }

    private fun onBitmapReceived(
        context: Context,
        bitmap: Bitmap?,
        filePath: String,
        callback: BitmapCallback
    ) {
        if (bitmap == null) {
            PLog.logError(TAG, PLog.LogCategory.IO, "Could not find the file :[$filePath]")
            f_2.b0(context)
            callback.onComplete()
        } else {
            // The angle comes from f_2.y for the same path, and the matrix applies only that
            // rotation.
            val rotation = f_2.y(filePath)
            val matrix = Matrix()
            matrix.postRotate(rotation)
            // The copy spans the whole source bitmap with the rotation applied, and filtering is
            // on to smooth the rotated pixels.
            val croppedBitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )

            if (croppedBitmap == null) {
                PLog.logError(
                    TAG,
                    PLog.LogCategory.IO,
                    "Selected bitmap is null. Unable to initialize CropImageView."
                )
                f_2.b0(context)
                callback.onComplete()
            } else {
                callback.onBitmapReady(croppedBitmap)
            }
        }
    }

    companion object {
        private const val TAG = "BitmapBackgroundLoader"
    }
}
