/*
 * Returns a new SurfaceViewCallback for a layer effect type, seeded with starting values, so each
 * call yields a separate instance.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.graphics.PointF

import com.sec.penup.common.SharedStateHolder
import com.sec.penup.ui.drawing.dialog.LayerEffectType
import app.navigation.NotificationHelper

object LayerEffectFactory {
    fun create(effectType: LayerEffectType): SurfaceViewCallback = when (effectType) {
        // Brightness and contrast both start from the same zeroed BrightnessContrastEffect.
        LayerEffectType.BRIGHTNESS -> BrightnessContrastEffect(0, 0)
        LayerEffectType.CONTRAST -> BrightnessContrastEffect(0, 0)
        LayerEffectType.HUE_SATURATION -> HslAdjustmentEffect(0, 0, 0)
        LayerEffectType.COLOR_BALANCE -> SharedStateHolder(intArrayOf(0, 0, 0), intArrayOf(0, 0, 0), intArrayOf(0, 0, 0))
        LayerEffectType.DROP_SHADOW -> ShadowSettings(0f, 0f, false)
        // Blur and sharpen share one class: mode 0 picks blur and mode 1 picks sharpen, with blur
        // starting at strength 1 and sharpen at 0.
        LayerEffectType.BLUR -> BlurSharpenEffect(1f, true, 0)
        LayerEffectType.SHARPEN -> BlurSharpenEffect(0f, true, 1)
        LayerEffectType.GREYSCALE -> GrayscaleNegativeEffect(false, 0)
        LayerEffectType.NEGATIVE -> GrayscaleNegativeEffect(false, 1)
        LayerEffectType.HALFTONE -> HalftoneAction(0f, 0f, false)
        // Each of the four curves starts as a straight line from (0, 0) to (255, 255).
        LayerEffectType.CURVES -> NotificationHelper(
            arrayOf(PointF(0f, 0f), PointF(255f, 255f)),
            arrayOf(PointF(0f, 0f), PointF(255f, 255f)),
            arrayOf(PointF(0f, 0f), PointF(255f, 255f)),
            arrayOf(PointF(0f, 0f), PointF(255f, 255f))
        )
        LayerEffectType.VIGNETTE -> VignetteEffect(0.5f, 0.5f)
    }
}
