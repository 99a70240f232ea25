package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.snapshotFlow
import unit.BrushSettingsDragState

/**
 * Observes the predictive-back progress and hands each value to the collector bound to the compose view.
 */
internal suspend fun collectPredictiveBackProgress(
    predictiveBackProgress: Animatable<Float, AnimationVector1D>,
    composeView: android.view.View,
    density: BrushSettingsDragState,
) {
    // snapshotFlow skips repeats of an equal value, and collect suspends until the calling
    // coroutine is cancelled.
    snapshotFlow { predictiveBackProgress.value }
        .collect(androidx.work.impl.constraints.j(1, composeView, density))
}
