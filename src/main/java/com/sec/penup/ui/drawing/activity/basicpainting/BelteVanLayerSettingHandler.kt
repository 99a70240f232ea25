/*
 * Passes layer dialog events to the painting activity, for either the user's artwork layer or the
 * original sketch. For my artwork, opacity is written to the current document layer's
 * transparency. On the final change, history is committed and a downscaled capture of that layer
 * becomes its thumbnail. For the original, the sketch is reapplied at the new opacity on every
 * change, and the final one commits history and sets a translucent sketch drawable as the
 * thumbnail. Calls with isFinal false only update the live view.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.graphics.drawable.BitmapDrawable
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.sec.penup.R
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.drawing.dialog.LayerChangeListener
import com.sec.penup.ui.drawing.dialog.BelteVanLayerSettingDialogFragment.LayerType

/**
 * Holds no state of its own; every value it changes is an activity field.
 */
class BelteVanLayerSettingHandler(
    val activity: SpenBasicPaintingBaseBelteVanActivity,
) : LayerChangeListener {
    /**
     * The dialog's visibility button: my artwork shows or hides the current document layer, the
     * original its sketch; each icon follows.
     */
    fun onLayerVisibilityChanged(layerType: LayerType, visible: Boolean) {
        // Any layer type other than MY_ARTWORK is handled as the original.
        if (layerType == LayerType.MY_ARTWORK) {
            activity.isMyArtworkVisible = visible
            activity.updateMyArtworkVisibilityIcon()
            activity.toggleLayerVisibility()
        } else {
            activity.isOriginalVisible = visible
            activity.updateOriginalButton()
        }
    }

    fun onLayerSettingChanged(
        layerType: LayerType,
        opacity: Int,
        isFinal: Boolean,
    ) {
        if (layerType == LayerType.MY_ARTWORK) {
            // Both checks return before the opacity is stored, so with no surface view or document
            // the change is dropped entirely.
            val surfaceView = activity.spenSurfaceView ?: return
            val paintingDoc = activity.paintingDoc ?: return
            activity.myArtworkOpacity = opacity
            // In the try below, 50% maps to 127 (127.5 truncated) and 100% to 255.
            try {
                // Opacity is a percentage; layer transparency expects 0..255
                paintingDoc.setLayerTransparency(paintingDoc.currentLayerId, (activity.myArtworkOpacity * 2.55f).toInt())
                if (isFinal) {
                    // History is committed only on the final change, so intermediate slider values
                    // are not committed one by one.
                    paintingDoc.commitHistory(SpenHistoryUpdateInfo())
                    val resources = activity.resources
                    // The capture scale is the reciprocal of this sample size; a size of 4
                    // captures the layer at 0.25 scale.
                    val options =
                        DrawingUtils.calculateInSampleSize(
                            paintingDoc.width,
                            paintingDoc.height,
                            resources.getDimensionPixelSize(R.dimen.live_drawing_layer_image_width),
                            resources.getDimensionPixelSize(R.dimen.live_drawing_layer_image_height),
                        )
                    val captureLayer = surfaceView.captureLayer((1f / options), paintingDoc.getCurrentLayerId())
                    activity.binding.myArtworkLayerItem.imageView.setImageBitmap(captureLayer)
                }
            } catch (e: Exception) {
                // A failure is only printed; myArtworkOpacity already holds the new value.
                e.printStackTrace()
            }
        } else {
            activity.originalOpacity = opacity
            try {
                val penupSurface = activity.spenSurfaceView
                // With no surface view nothing is applied, but originalOpacity is still stored
                // above.
                penupSurface?.applySketch(penupSurface.sketchImage, activity.originalOpacity, true)
                if (isFinal) {
                    val paintingDoc = activity.paintingDoc
                    // Without a document the commit is skipped, but the thumbnail below is still
                    // updated.
                    paintingDoc?.commitHistory(SpenHistoryUpdateInfo())
                    val penupSurface = activity.spenSurfaceView
                    val bitmap = penupSurface?.sketchImage
                    val layerImage = bitmap?.let { BitmapDrawable(activity.resources, it) }
                    // Uses the same percentage to 0..255 scaling as the layer; a null sketch gives
                    // a null drawable, which clears the thumbnail.
                    layerImage?.alpha = (activity.originalOpacity * 2.55f).toInt()
                    // The sketch is the original layer's image.
                    activity.binding.originalLayerItem.imageView.setImageDrawable(layerImage)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
