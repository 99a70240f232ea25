/*
 * Holds saturation, brightness and contrast values, which default to 1, 0 and 1.
 */
package com.samsung.android.sesl.outerGlow.data

data class ImageAdjustmentParams(
    val saturation: Float = 1.0f,
    val brightness: Float = 0.0f,
    val contrast: Float = 1.0f
)
