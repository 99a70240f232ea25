/*
 * Builds a 1000 ms distance cycle: distanceOutSide at 0 ms, distanceInside at 500 ms, and
 * distanceOutSide again at 1000 ms. Each segment is eased with SeslEasings.primary.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.KeyframesSpec
import com.samsung.sesl.compose.foundation.theme.SeslEasings

internal class SeslIndeterminateCircularDistanceKeyframes(
    private val distanceOutSide: Float,
    private val distanceInside: Float
) : Function1<KeyframesSpec.KeyframesSpecConfig<Float>, Unit> {
    override fun invoke(keyFrames: KeyframesSpec.KeyframesSpecConfig<Float>) {
        with(keyFrames) {
            durationMillis = 1000
            distanceOutSide at 0 with SeslEasings.primary
            distanceInside at 500 with SeslEasings.primary
            distanceOutSide at 1000 with SeslEasings.primary
        }
    }
}
