/*
 * Reads a pen document's layer properties into LayerItem objects with scaled thumbnails, and hands
 * out layer ids from a counter. getLayerInfo reads the index, opacity and flags from doc and asks
 * captureLayer for a thumbnail from surfaceView. Both return null until the needed fields are set.
 */
package app.recording

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import app.bitmap.DrawingUtils
import com.sec.penup.model.LayerItem
import app.util3.PLogger
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.common.tools.PLog
import com.sec.penup.R

class PaintingLayerHelper(val context: Context?) {

    var surfaceView: SpenPelsaTiaSurfaceView? = null
    var layerCounter: Int = 0
    var doc: SpenPelsaTiaDoc? = null

    fun captureLayer(layerId: Int): BitmapDrawable? {
        val ctx = context ?: return null
        val doc = doc ?: return null
        val surface = surfaceView ?: return null

        val docWidth = doc.width
        val docHeight = doc.height
        val dim = ctx.resources?.getDimensionPixelSize(R.dimen.painting_layer_thumbnail_size) ?: 0
        // The thumbnail size serves as both target width and height; the ratio is the inverse of
        // the sample size, so a sample size of 4 captures at 0.25 scale.
        val captureRatio = 1.0f / DrawingUtils
            .calculateInSampleSize(docWidth, docHeight, dim, ctx.resources?.getDimensionPixelSize(R.dimen.painting_layer_thumbnail_size) ?: 0)

        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "captureRatio = $captureRatio")
        return BitmapDrawable(ctx.resources, surface.captureLayer(captureRatio, layerId))
    }

    fun getLayerInfo(layerId: Int): LayerItem? {
        return doc?.let { d ->
            val index = d.getLayerIndex(layerId)
            // Divides by 2.55, so 255 becomes 100, then rounds to nearest by hand: 127 gives
            // 49.80, truncated to 49, then raised to 50 because 49.80 > 49.5.
            val transparency = d.getLayerTransparency(layerId) / 2.55f
            val opacity = transparency.toInt()
            val opacityFix = if (transparency > opacity + 0.5) opacity + 1 else opacity
            val visible = d.isLayerVisible(layerId)
            val locked = d.getLayerLockState(layerId)
            val dropShadow = d.isLayerShadowEffectVisible(layerId)
            val alphaLock = d.isLayerAlphaLock(layerId)
            LayerItem(layerId, index, opacityFix, visible, locked, dropShadow, alphaLock).apply {
                // captureLayer returns null when context or surfaceView is missing, so a LayerItem
                // can carry a null thumbnail even when doc is set.
                thumbnail = captureLayer(layerId)
            }
        }
    }

    /**
     * Pre-increment makes the first id 1; ids are not checked against layers already in the
     * document.
     */
    fun nextLayerId(): Int {
        layerCounter++
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "newLayerId = ${layerCounter}")
        return layerCounter
    }

    companion object {
        private const val TAG = "D2.d"
    }
}
