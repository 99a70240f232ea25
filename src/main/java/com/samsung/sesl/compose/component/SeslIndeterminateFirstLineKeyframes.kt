/*
 * Moves the position from 0 at 0 ms, eased by SeslEasings.tertiary, to endWidth + 1 at 1280 ms.
 * For example, endWidth 0.2 ends at 1.2.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.KeyframesSpec
import com.samsung.sesl.compose.foundation.theme.SeslEasings

internal object SeslIndeterminateFirstLineKeyframes : Function2<KeyframesSpec.KeyframesSpecConfig<Float>, Float, Unit> {
    override fun invoke(keyFrames: KeyframesSpec.KeyframesSpecConfig<Float>, endWidth: Float) {
        with(keyFrames) {
            0.0f at 0 with SeslEasings.tertiary
            (endWidth + 1.0f) at 1280
        }
    }
}
