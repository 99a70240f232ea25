package com.samsung.sesl.compose.component

import androidx.compose.animation.core.KeyframesSpec

internal class DrawLinearIndicatorWidthKeyframes(
    private val widthKeyframe: Function3<KeyframesSpec.KeyframesSpecConfig<Float>, Float, Float, Int>,
    private val startWidth: Float,
    private val endWidth: Float
                              ) : Function1<KeyframesSpec.KeyframesSpecConfig<Float>, Unit> {
    override fun invoke(keyFrames: KeyframesSpec.KeyframesSpecConfig<Float>) {
        with(keyFrames) {
            // Uses the same 1916 ms period as the position keyframes, so width and position stay
            // in step.
            durationMillis = 1916

            // For the first line, width runs 0 at 0 ms, then startWidth at 350, endWidth at 1330,
            // and 0 again at 1331.
            0.0f at 0
            // Width returns to zero just after the last keyframe added by the line's own schedule
            0.0f at (widthKeyframe.invoke(keyFrames, startWidth, endWidth) + 1)
        }
    }
}
