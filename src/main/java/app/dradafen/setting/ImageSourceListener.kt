package app.dradafen.setting

import android.graphics.Bitmap

/** Hears BrushTextureLayout's texture image when the user edits it. */
interface ImageSourceListener {
    fun onImageChanged(image: Bitmap?)
}
