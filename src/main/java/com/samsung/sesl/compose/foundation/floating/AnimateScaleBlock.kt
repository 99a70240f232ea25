package com.samsung.sesl.compose.foundation.floating

internal class AnimateScaleBlock(
    private val owner: FloatingOuterBoxSpecs,
    private val targetValue: Float,
) {
    /**
     * Run from AnimateVisibilityBlock, whose returned Job completes with this exception.
     */
    suspend fun run() {
        // The scale animation state is null here, so this always fails.
        throw NullPointerException()
    }
}
