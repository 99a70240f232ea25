/*
 * Holds a single blur radius value, defaulting to 0.015, immutably.
 */
package com.samsung.android.sesl.outerGlow.data

data class BlurParams(
    val blurRadius: Float = 0.015f
)
