package com.sec.penup.ui.drawing.activity.basicpainting.coloring

import android.graphics.Bitmap

/**
 * The coloring page being painted: the file it was loaded from and its line-art bitmap, which the
 * fill tools read. Both stay null until a page is loaded.
 */
class ColoringPageImageLoader {
    @JvmField
    var filePath: String? = null
    @JvmField
    var bitmap: Bitmap? = null
}
