/*
 * Glide load target with no display step: a request handed this instance completes with nothing
 * drawn or kept.
 */
package com.sec.penup.ui.artist

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class BitmapResourceTarget : SimpleTarget<Bitmap>() {

    // The loaded bitmap is not used.
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
    }
}
