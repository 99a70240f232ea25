package com.samsung.android.sesl.outerGlow.data

/**
 * Holds all parameters for the outer glow effect
 */
data class OuterGlowParams(
    val viewParams: ViewParams,
    val animationParams: AnimationParams,
    val colorParams: ColorParams,
    val blurParams: BlurParams,
    val imageAdjustmentParams: ImageAdjustmentParams? = null
)
