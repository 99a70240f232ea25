package com.sec.penup.ui.drawing.dialog

/**
 * One slider of a layer effect: the slider runs from sliderMin to sliderMax and starts at
 * sliderDefault; convert maps a slider position linearly onto the engine's valueMin..valueMax.
 */
enum class LayerEffectValueRange(
    val sliderMin: Int,
    val sliderMax: Int,
    val sliderDefault: Int,
    val valueMin: Float,
    val valueMax: Float,
) {
    BRIGHTNESS_AMOUNT(-100, 100, 0, -100f, 100f),
    CONTRAST_AMOUNT(-100, 100, 0, -100f, 100f),
    HSL_HUE(-180, 180, 0, -180f, 180f),
    HSL_SATURATION(-100, 100, 0, -100f, 100f),
    HSL_LIGHTNESS(-100, 100, 0, -100f, 100f),
    COLOR_BALANCE_RED(-100, 100, 0, -100f, 100f),
    COLOR_BALANCE_GREEN(-100, 100, 0, -100f, 100f),
    COLOR_BALANCE_BLUE(-100, 100, 0, -100f, 100f),
    SHADOW_OPACITY(0, 100, 0, 0f, 1f),
    SHADOW_VARIANCE(0, 100, 50, 0f, 50f),
    BLUR_AMOUNT(0, 100, 0, 0f, 50f),
    SHARPEN_AMOUNT(0, 100, 0, 0f, 1f),
    HALFTONE_SCALE(0, 100, 0, 0f, 50f),
    HALFTONE_ANGLE(0, 360, 45, 0f, 360f),
    VIGNETTE_SCALE(0, 100, 50, 0f, 1f),
    VIGNETTE_INTENSITY(0, 100, 50, 0f, 1f),
    ;

    /**
     * A position outside the slider range is clamped first, so the result stays inside
     * valueMin..valueMax.
     */
    fun convert(progress: Int): Float {
        val clamped = progress.coerceIn(sliderMin, sliderMax)
        val ratio = (clamped - sliderMin).toFloat() / (sliderMax - sliderMin)
        return valueMin + (valueMax - valueMin) * ratio
    }
}
