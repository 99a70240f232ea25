package com.samsung.sesl.compose.component

import androidx.activity.BackEventCompat
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Snaps the predictive-back progress to the progress of the given back event.
 */
internal suspend fun snapPredictiveBackProgress(
    predictiveBackProgress: Animatable<Float, AnimationVector1D>,
    backEvent: BackEventCompat,
) {
    // snapTo jumps without animating and cancels any running animateTo, so gesture progress takes
    // over.
    predictiveBackProgress.snapTo(backEvent.progress)
}
