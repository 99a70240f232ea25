package preview

import android.graphics.Bitmap

/**
 * The rendered brush preview bitmaps by brush key, and the listener told when one is ready. The
 * drawing screen empties it when it is destroyed.
 */
object BrushPreviewCache {
    @JvmField
    val instance = HashMap<String, Bitmap>()

    @JvmField
    var listener: ((String) -> Unit)? = null
}
