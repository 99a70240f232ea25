package com.sec.penup.ui.artwork

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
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

    /**
     * Nothing to release; a load cleared before it is ready never resumes the continuation.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
