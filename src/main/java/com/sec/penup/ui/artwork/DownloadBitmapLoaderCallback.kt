/*
 * Turns a bitmap-loading result into a call to BitmapObserver.onBitmapLoaded by casting the given
 * ResultObserver, so any other observer type throws ClassCastException.
 */
package com.sec.penup.ui.artwork

import android.graphics.Bitmap
import com.sec.penup.ui.beltevan.BitmapObserver
import reactive.ResultObserver
import java.util.Optional

internal class DownloadBitmapLoaderCallback(
    private val observer: ResultObserver
) : (Optional<Bitmap>) -> Unit {
    override fun invoke(bitmap: Optional<Bitmap>) {
        (observer as BitmapObserver).onBitmapLoaded(bitmap)
    }
}
