/*
 * Builds LayerItem snapshots from the document: a layer's index, opacity percentage, visibility,
 * lock state and alpha lock, optionally with a thumbnail captured from the surface view. It also
 * hands out layer ids from a counter. doc and surfaceView are set from outside and may be null.
 * Without a document, getLayerInfo returns null; unless both are set, the thumbnail is null.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.sec.penup.R
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.model.LayerItem
import com.sec.penup.ui.drawing.surfaceview.PenupProDrawingSurfaceView

class LayerManager(val context: Context) {
    var doc: SpenPelsaTiaDoc? = null
    var surfaceView: PenupProDrawingSurfaceView? = null
    var layerCounter: Int = 0

    fun createThumbnail(layerId: Int): BitmapDrawable? {
        val doc = doc
        val surfaceView = surfaceView
        if (doc == null || surfaceView == null) {
            return null
        }

        val width = doc.width
        val height = doc.height
        // The capture ratio is the reciprocal of the sample size chosen for the list item size, so
        // a sample size of 4 captures the layer at a quarter of its size.
        val sampleSize = DrawingUtils.calculateInSampleSize(width, height,
            context.resources?.getDimensionPixelSize(R.dimen.pro_drawing_layer_list_item_layout_size) ?: 0,
            context.resources?.getDimensionPixelSize(R.dimen.pro_drawing_layer_list_item_layout_size) ?: 0)
        var captureRatio = 1f / sampleSize
        PLog.d(TAG, LogCategory.COMMON, "captureRatio = $captureRatio")
        val bitmap = surfaceView.captureLayer(captureRatio, layerId)
        return bitmap?.let { BitmapDrawable(context.resources, it) }
    }

    fun getLayerInfo(layerId: Int, includeThumbnail: Boolean): LayerItem? {
        val doc = doc ?: return null
        val layerIndex = doc.getLayerIndex(layerId)
        // Transparency (0-255) converted to a percentage, rounded half down
        val alpha = this.doc?.getLayerTransparency(layerId)?.div(2.55f)?.let {
            // Example: transparency 140 gives 54.90, which truncates to 54 and is above 54.5, so
            // the result is 55. Exactly 54.5 stays 54. A null transparency yields 0.
            val truncated = it.toInt()
            if (it > truncated + 0.5) truncated + 1 else truncated
        } ?: 0
        val isVisible = doc.isLayerVisible(layerId)
        val lockState = doc.getLayerLockState(layerId)
        val isAlphaLock = doc.isLayerAlphaLock(layerId)
        val layerInfo = LayerItem(layerId, layerIndex, alpha, isVisible, lockState, isAlphaLock)
        if (includeThumbnail) {
            layerInfo.thumbnail = createThumbnail(layerId)
        }
        return layerInfo
    }

    /**
     * The counter is incremented before it is returned, so starting from 0 the first id is 1, not
     * NONE.
     */
    fun nextLayerId(): Int {
        RegistryHelpers.logWithValue("newLayerId = ", ++layerCounter, TAG, LogCategory.COMMON)
        return layerCounter
    }

    companion object {
        const val NONE = 0
        private const val TAG = "com.sec.penup.ui.drawing.activity.pelsatia.model.k"
    }
}
