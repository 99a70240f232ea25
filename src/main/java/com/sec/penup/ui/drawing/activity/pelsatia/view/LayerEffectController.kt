/*
 * Forwards layer-effect and merge requests from the layer dialog to the drawing model and its
 * surface view. Each entry point reads host.contentLambda, and when it is null no effect or merge
 * work is done; the model and the layer list are then obtained by casting its b and a members.
 * Slider progress lists and curve points are converted per effect type and pushed to
 * facade.surfaceView, while drop shadow goes through the model for the current layer item. Merging
 * runs inside a history group opened by beginHistory and closed by endHistory, and both merge
 * paths send an analytics event even when there is no dialog.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import app.analytics.AnalyticsTracker
import android.graphics.PointF
import androidx.compose.runtime.internal.LayerAndReplyController
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.LayerItem
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.model.ShadowSettings
import com.sec.penup.ui.drawing.dialog.LayerEffectType
import com.sec.penup.ui.drawing.dialog.LayerEffectValueRange

class LayerEffectController(
    val host: LayerDialogDelegate,
) {
    /**
     * Makes the dialog's three calls in this fixed order with the same effect type; when
     * contentLambda is null each one is skipped by its safe call.
     */
    fun applyLayerEffect(effectType: LayerEffectType) {
        host.contentLambda?.applyLayerEffect(effectType)
        host.contentLambda?.h(effectType, false)
        host.contentLambda?.initLayerEffect(effectType)
    }

    /**
     * Only CURVES is accepted: the four channel point lists are passed as arrays in master, red,
     * green, blue order, and any other type is logged with its points and otherwise ignored.
     */
    fun updateCurvePoints(
        effectType: LayerEffectType,
        masterPoints: List<PointF>,
        redPoints: List<PointF>,
        greenPoints: List<PointF>,
        bluePoints: List<PointF>,
    ) {
        val layerDialog: LayerAndReplyController = host.contentLambda ?: return

        if (effectType == LayerEffectType.CURVES) {
            val model = layerDialog.b as PelsaTiaModel
            model.facade.surfaceView?.updateCurves(
                masterPoints.toTypedArray(),
                redPoints.toTypedArray(),
                greenPoints.toTypedArray(),
                bluePoints.toTypedArray(),
            )
        } else {
            PLog.logError(TAG,
                PLog.LogCategory.COMMON,
                ("Incompatible layer effect type: $effectType, points = $masterPoints, $redPoints, $greenPoints, $bluePoints"),
            )
        }
    }

    /**
     * Hands the reset to initLayerEffect, which is also the last call applyLayerEffect makes.
     */
    fun clearLayerEffect(effectType: LayerEffectType) {
        val layerDialog: LayerAndReplyController = host.contentLambda ?: return
        layerDialog.initLayerEffect(effectType)
    }

    /**
     * Decides whether merging needs confirmation: if any layer other than the current one is
     * visible, the layout's confirm dialog is shown; otherwise the dialog's mergeLayers runs at
     * once.
     */
    fun mergeAllLayers() {
        val layerDialog: LayerAndReplyController? = host.contentLambda
        if (layerDialog != null) {
            val layerListView = layerDialog.a as LayerListView
            val model = layerDialog.b as PelsaTiaModel

            val currentLayerId: Int = model.getCurrentLayerId()
            val currentLayerIndex: Int = model.getLayerIndex(currentLayerId)

            val layout = layerListView as LayerListLayout
            val adapter = layout.adapter
            // This stays false when the adapter or its layers are null, or when every other layer
            // is hidden. In those cases s() runs instead of asking for confirmation.
            var hasVisiblePreviousLayer = false

            // Example: with layers visible at indexes 0 and 2 and the current layer at index 2,
            // index 0 sets the flag.
            adapter?.layers?.forEachIndexed { index, layer ->
                if (index != currentLayerIndex && layer.isVisible) {
                    hasVisiblePreviousLayer = true
                }
            }

            if (hasVisiblePreviousLayer) {
                layout.showConfirmDialog()
            } else {
                layerDialog.mergeLayers()
            }
        }
        // Sent whether or not a dialog was present or a merge took place.
        AnalyticsTracker.sendEvent("DrawingTool", "MERGE_ALL_LAYERS", null)
    }

    /**
     * Merges the current layer with the layer at the index just below it into a newly added layer,
     * all inside one history group; if beginHistory returns false, nothing is merged.
     */
    fun mergeLayers() {
        val layerDialog: LayerAndReplyController? = host.contentLambda
        if (layerDialog != null) {
            val model = layerDialog.b as PelsaTiaModel

            val historyCreated = model.beginHistory()
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "isHistoryGroupCreated = $historyCreated")

            if (historyCreated) {
                val layerListView = layerDialog.a as LayerListView
                try {
                    // True only while the extra destination layer is added and merged; the finally
                    // block resets it even when a step throws.
                    model.hasExtraLayer = true
                    val destLayer: LayerItem? = layerDialog.addLayer()
                    // A null result from addLayer stops the merge with an error toast, but the
                    // history group is still closed below.
                    if (destLayer == null) {
                        (layerListView as LayerListLayout).showToastMessage(R.string.drawing_error_message_for_merge)
                        PLog.logInfoAlways(TAG, PLog.LogCategory.COMMON, "destLayer is NULL")
                    } else {
                        val currentLayerId: Int = model.getCurrentLayerId()
                        // Index of the layer below the current one. Example: a current layer at
                        // index 3 gives 2, so layerIds holds the current id and the id at index 2.
                        val currentLayerIndex: Int = model.getLayerIndex(currentLayerId) - 1
                        val layerIds = IntArray(2).apply {
                            this[0] = currentLayerId
                            this[1] = model.facade.getLayerIdAt(currentLayerIndex)
                        }

                        (layerListView as LayerListLayout).animateItemsOut(false)
                        // The new layer is moved to that lower index before merging, and the list
                        // is reloaded afterward because the layer ids and indexes have changed.
                        layerDialog.moveLayer(destLayer.layerIndex, currentLayerIndex)
                        val destLayerId = destLayer.layerId
                        model.mergeLayers(destLayerId, layerIds)
                        layerDialog.reloadLayerList()
                        // The destination's index is looked up again by its id after the merge
                        // instead of reusing the index from before it.
                        layerDialog.z(model.getLayerIndex(destLayerId))
                        layerDialog.updateAddLayerButton()
                    }
                } catch (e: Exception) {
                    (layerListView as LayerListLayout).showToastMessage(R.string.drawing_error_message_for_merge)
                    // Any exception from these steps shows the same toast as a null destination
                    // and is printed; it is not rethrown.
                    e.printStackTrace()
                } finally {
                    model.hasExtraLayer = false
                }

                // Reached after success, a null destination or a caught exception, so the opened
                // group is closed in each of those cases.
                val historyClosed = model.endHistory()
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "isHistoryGroupClosed = $historyClosed")
            }
        }
        AnalyticsTracker.sendEvent("DrawingTool", "MERGE_LAYERS", null)
    }

    /**
     * Converts raw slider progress values into effect parameters and applies them; each branch
     * returns silently when the list is too short, and only an unsupported type is logged.
     */
    fun updateEffectValues(effectType: LayerEffectType, sliderProgressValues: List<Int>) {
        val layerDialog: LayerAndReplyController = host.contentLambda ?: return
        val model = layerDialog.b as PelsaTiaModel

        when (effectType) {
            // Brightness and contrast share one surface call, and each branch sends 0 for the
            // other parameter.
            LayerEffectType.BRIGHTNESS -> {
                val brightness = sliderProgressValues.getOrNull(0) ?: return
                model.facade.surfaceView?.updateBrightnessContrast(
                    LayerEffectValueRange.BRIGHTNESS_AMOUNT.convert(brightness).toInt(),
                    0,
                )
            }
            LayerEffectType.CONTRAST -> {
                val contrast = sliderProgressValues.getOrNull(0) ?: return
                model.facade.surfaceView?.updateBrightnessContrast(
                    0,
                    LayerEffectValueRange.CONTRAST_AMOUNT.convert(contrast).toInt(),
                )
            }
            // Reads three values in hue, saturation, lightness order; a list of size 2 returns
            // before anything is applied.
            LayerEffectType.HUE_SATURATION -> {
                val hue = sliderProgressValues.getOrNull(0) ?: return
                val saturation = sliderProgressValues.getOrNull(1) ?: return
                val lightness = sliderProgressValues.getOrNull(2) ?: return

                val hueValue = LayerEffectValueRange.HSL_HUE.convert(hue).toInt()
                val saturationValue = LayerEffectValueRange.HSL_SATURATION.convert(saturation).toInt()
                val lightnessValue = LayerEffectValueRange.HSL_LIGHTNESS.convert(lightness).toInt()
                model.facade.surfaceView?.updateHslAdjustment(hueValue, saturationValue, lightnessValue)
            }
            LayerEffectType.COLOR_BALANCE -> {
                // Nine values are needed, grouped by tonal range: indexes 0 to 2 are shadow red,
                // green and blue, 3 to 5 are midtones and 6 to 8 are highlights. Example: a list
                // of 8 values returns here.
                if (sliderProgressValues.size < 9) return

                val cpShadows = IntArray(3)
                val cpMidtones = IntArray(3)
                val cpHighlights = IntArray(3)

                cpShadows[0] =
                    LayerEffectValueRange.COLOR_BALANCE_RED
                        .convert(sliderProgressValues[0])
                        .toInt()
                cpShadows[1] =
                    LayerEffectValueRange.COLOR_BALANCE_GREEN
                        .convert(sliderProgressValues[1])
                        .toInt()
                cpShadows[2] =
                    LayerEffectValueRange.COLOR_BALANCE_BLUE
                        .convert(sliderProgressValues[2])
                        .toInt()

                cpMidtones[0] =
                    LayerEffectValueRange.COLOR_BALANCE_RED
                        .convert(sliderProgressValues[3])
                        .toInt()
                cpMidtones[1] =
                    LayerEffectValueRange.COLOR_BALANCE_GREEN
                        .convert(sliderProgressValues[4])
                        .toInt()
                cpMidtones[2] =
                    LayerEffectValueRange.COLOR_BALANCE_BLUE
                        .convert(sliderProgressValues[5])
                        .toInt()

                cpHighlights[0] =
                    LayerEffectValueRange.COLOR_BALANCE_RED
                        .convert(sliderProgressValues[6])
                        .toInt()
                cpHighlights[1] =
                    LayerEffectValueRange.COLOR_BALANCE_GREEN
                        .convert(sliderProgressValues[7])
                        .toInt()
                cpHighlights[2] =
                    LayerEffectValueRange.COLOR_BALANCE_BLUE
                        .convert(sliderProgressValues[8])
                        .toInt()

                model.facade.surfaceView?.updateColorBalance(cpShadows, cpMidtones, cpHighlights, false)
            }
            // Drop shadow goes to the model for the current layer item, not to the surface view,
            // and returns when no item is selected; an opacity progress of 0 marks the shadow
            // disabled.
            LayerEffectType.DROP_SHADOW -> {
                val opacity = sliderProgressValues.getOrNull(0) ?: return
                val variance = sliderProgressValues.getOrNull(1) ?: return
                val item: LayerItem = (layerDialog.a as LayerListView).currentLayerItem ?: return

                model.updateLayerShadow(
                    item,
                    ShadowSettings(
                        LayerEffectValueRange.SHADOW_OPACITY.convert(opacity),
                        LayerEffectValueRange.SHADOW_VARIANCE.convert(variance),
                        opacity != 0,
                    ),
                )
            }
            // A size progress of 0 still sends the converted amount, but with the enabled flag
            // false.
            LayerEffectType.BLUR -> {
                val size: Int? = sliderProgressValues.getOrNull(0)
                if (size == null) return

                val amount = LayerEffectValueRange.BLUR_AMOUNT.convert(size)
                model.facade.surfaceView?.updateBlur(amount, size != 0)
            }
            // Same pattern as blur: a progress of 0 sends the amount with the enabled flag false.
            LayerEffectType.SHARPEN -> {
                val sharpness: Int? = sliderProgressValues.getOrNull(0)
                if (sharpness == null) return

                val amount = LayerEffectValueRange.SHARPEN_AMOUNT.convert(sharpness)
                model.facade.surfaceView?.updateSharpen(amount, sharpness != 0)
            }
            // The enabled flag depends only on scale, so an angle of 0 with a nonzero scale stays
            // enabled.
            LayerEffectType.HALFTONE -> {
                val scale = sliderProgressValues.getOrNull(0) ?: return
                val angle = sliderProgressValues.getOrNull(1) ?: return

                val scaleValue = LayerEffectValueRange.HALFTONE_SCALE.convert(scale)
                val angleValue = LayerEffectValueRange.HALFTONE_ANGLE.convert(angle)
                model.facade.surfaceView?.updateHalftone(scaleValue, angleValue, scale != 0)
            }
            // No enabled flag is passed here, unlike blur, sharpen and halftone.
            LayerEffectType.VIGNETTE -> {
                val size = sliderProgressValues.getOrNull(0) ?: return
                val intensity = sliderProgressValues.getOrNull(1) ?: return

                val scaleValue = LayerEffectValueRange.VIGNETTE_SCALE.convert(size)
                val intensityValue = LayerEffectValueRange.VIGNETTE_INTENSITY.convert(intensity)
                model.facade.surfaceView?.updateVignette(scaleValue, intensityValue)
            }
            else ->
                PLog.logError(TAG,
                    PLog.LogCategory.COMMON,
                    ("Incompatible layer effect type: $effectType, progress = $sliderProgressValues"),
                )
        }
    }

    companion object {
        private const val TAG = "androidx.compose.runtime.internal.b"
    }
}
