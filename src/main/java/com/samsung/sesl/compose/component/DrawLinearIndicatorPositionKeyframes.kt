/*
 * Sets a 1916 ms keyframe cycle, then lets the given positionKeyframe schedule add its frames
 * using endWidth. The duration is assigned before any frame is added.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.KeyframesSpec

internal class DrawLinearIndicatorPositionKeyframes(
    private val positionKeyframe: Function2<KeyframesSpec.KeyframesSpecConfig<Float>, Float, Unit>,
    private val endWidth: Float
                               ) : Function1<KeyframesSpec.KeyframesSpecConfig<Float>, Unit> {
    override fun invoke(keyFrames: KeyframesSpec.KeyframesSpecConfig<Float>) {
        keyFrames.durationMillis = 1916
        positionKeyframe.invoke(keyFrames, endWidth)
    }
}
