package brushcache

import android.graphics.Bitmap

/**
 * The brush texture bitmaps kept between brush previews: a pool by texture name and the two
 * textures last in use. The drawing screen empties it when it is destroyed.
 */
object TextureCache {
    @JvmField
    val pool = HashMap<String, Bitmap>()

    @JvmField
    var primary: Bitmap? = null

    @JvmField
    var secondary: Bitmap? = null
}
