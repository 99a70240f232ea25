/*
 * Suspends while the predictive-back progress animates to 0f with the shared RotationSpec.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.samsung.sesl.compose.foundation.RotationSpecs

/**
 * Animates the predictive-back progress back to 0f.
 */
internal suspend fun resetPredictiveBackProgressFirst(predictiveBackProgress: Animatable<Float, AnimationVector1D>) {
    // animateTo returns only once 0f is reached; another animateTo or snapTo on this Animatable
    // cancels it first.
    predictiveBackProgress.animateTo(0f, RotationSpecs.RotationSpec)
}
