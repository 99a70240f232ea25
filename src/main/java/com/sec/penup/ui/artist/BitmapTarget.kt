/*
 * Receives the bitmap that a Glide load produces and does nothing with it, so any handling must
 * happen elsewhere, such as in the request's listener.
 */
package com.sec.penup.ui.artist

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Intentionally empty
    }
}
