/*
 * Saves the bitmap from a Glide load so the post can use it. If the fragment's post data has no
 * downloaded URI yet, it saves the bitmap through PostArtworkBuilder and stores the returned URI.
 * A failed load, a null URI and a thrown exception all go to
 * AbstractPostFragment.handlePostFailure.
 */
package com.sec.penup.ui.post

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class ArtworkBitmapTarget(private val fragment: AbstractPostFragment) : SimpleTarget<Any>() {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)

        AbstractPostFragment.handlePostFailure(fragment)
        fragment.setActivityEnabled(false)
    }

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        val bitmap = resource as Bitmap

        // A null postData also passes this check: the bitmap is still saved, but the URI
        // assignment does nothing.
        if (fragment.postData?.dalmeViaDownloadedUri == null) {
            try {
                ArtworkUpload.TAG.let {
                    val uri = PostArtworkBuilder.saveBitmap(bitmap, true)
                    if (uri != null) {
                        fragment.postData?.dalmeViaDownloadedUri = uri
                    } else {
                        AbstractPostFragment.handlePostFailure(fragment)
                    }}
            } catch (e: Exception) {
                e.printStackTrace()
                AbstractPostFragment.handlePostFailure(fragment)
            }
        }
        // Runs after a save, a save failure or a skipped save alike.
        fragment.setActivityEnabled(false)
    }

}
