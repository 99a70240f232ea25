package com.sec.penup.ui.artwork

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class BitmapContinuationTarget(
    val continuation: CancellableContinuation<Bitmap>
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // A cancelled or already resumed continuation is not active, so it is never resumed twice.
        if (continuation.isActive) {
            continuation.resume(resource, ThrowableIgnoringCallback)
        }
    }

    // Resumed with an error, not cancelled: the cancel handler clears the target, which Glide
    // refuses from inside its own callback.
    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (continuation.isActive) {
            continuation.resumeWithException(IOException("Image load failed"))
        }
    }

    /**
     * Nothing to release; a load cleared before it is ready never resumes the continuation.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
