package com.sec.penup.internal.tool

/**
 * One recent-colour swatch as hue (0-360), saturation and value (0-1). Stored as JSON under these
 * three names, so renaming a field loses the saved swatches.
 */
data class HsvColor(
    @JvmField val hue: Float,
    @JvmField val saturation: Float,
    @JvmField val value: Float,
)
