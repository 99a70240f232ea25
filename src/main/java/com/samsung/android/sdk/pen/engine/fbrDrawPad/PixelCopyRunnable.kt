/*
 * Packages a pixel copy request as a Runnable, holding every argument until run time and then
 * passing them unchanged to runPixelCopy on SpenFbrDrawPad or SpenFbrDrawPadPelsaTia, picked by
 * caller.
 */
package com.samsung.android.sdk.pen.engine.fbrDrawPad

import android.graphics.Bitmap
import android.os.Looper
import android.view.PixelCopy
import android.view.SurfaceView
import kotlin.jvm.internal.Ref

/**
 * caller must match the real types of surfaceView and listener, because run casts both to the
 * chosen draw pad's classes and a mismatch throws ClassCastException.
 */
class PixelCopyRunnable(
    val surfaceView: SurfaceView, val source: Ref.ObjectRef<*>,
    val dest: Ref.ObjectRef<*>,
    val bitmap: Bitmap,
    val listener: PixelCopy.OnPixelCopyFinishedListener,
    val looper: Looper?,
    val mThread: Ref.ObjectRef<*>,
    val caller: Int
) : Runnable {
    override fun run() {
        // Only 0 selects SpenFbrDrawPad; any other value selects SpenFbrDrawPadPelsaTia.
        if (caller == 0) {
            // The listener must be this class's FbrPixelCopyListener; source, dest and mThread are
            // passed through without casts.
            SpenFbrDrawPad.runPixelCopy(
                (this.surfaceView as SpenFbrDrawPad?)!!,
                this.source,
                this.dest,
                this.bitmap,
                this.listener as SpenFbrDrawPad.FbrPixelCopyListener,
                this.looper,
                this.mThread
            )
        } else {
            SpenFbrDrawPadPelsaTia.runPixelCopy(
                (this.surfaceView as SpenFbrDrawPadPelsaTia?)!!,
                this.source,
                this.dest,
                this.bitmap,
                this.listener as SpenFbrDrawPadPelsaTia.FbrPixelCopyListener,
                this.looper,
                this.mThread
            )
        }
    }
}
