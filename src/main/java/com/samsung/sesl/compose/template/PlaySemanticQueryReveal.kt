package com.samsung.sesl.compose.template

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

// Once a query is entered, reveal and sheen jump straight to their end state.
internal suspend fun playSemanticQueryReveal(
    query: String,
    reveal: Animatable<Float, AnimationVector1D>,
    sheen: Animatable<Float, AnimationVector1D>,
) {
    // An empty query leaves both values where they are.
    if (query.length <= 0) return
    // Snapping cancels any reveal or sheen animation still running.
    reveal.snapTo(1f)
    sheen.snapTo(1f)
}
