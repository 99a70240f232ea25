/*
 * Takes the bitmap download result, closes the progress dialog, and for a present bitmap starts
 * the wallpaper step on the activity's lifecycle scope; an empty result only closes the dialog.
 */
package com.sec.penup.ui.artwork

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import callback.ArtworkActionCallback
import java.util.Optional
import kotlinx.coroutines.launch

class WallpaperResultConsumer(
    val delegate: ArtworkWallpaperDelegate,
    val fileName: String,
    val mode: Int
) : ArtworkActionCallback {
    override fun accept(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val bitmap = (result as Optional<Bitmap>).orElse(null)
        delegate.activity.showProgressDialog(false)

        bitmap?.let { b ->
            delegate.activity.lifecycleScope.launch {
                delegate.doOnSetAsWallpaperTaskFinished(b, fileName)
            }
        }
    }
}
