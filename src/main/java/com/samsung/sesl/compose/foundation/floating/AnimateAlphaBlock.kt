package com.samsung.sesl.compose.foundation.floating



import androidx.compose.animation.core.Animatable
internal class AnimateAlphaBlock(
    private val owner: FloatingOuterBoxSpecs,
    private val targetValue: Float,
) {
    /**
     * The spec comes from the shared object, so every instance animates alpha with identical
     * timing.
     */
    suspend fun run() {
        // Mask 12 leaves the initial velocity and the end block at their defaults.
        Animatable.b(
            null,
            targetValue,
            FloatingOuterBoxSpecs.alphaSpec,
            null,
            null,
            12,
        )
    }
}
