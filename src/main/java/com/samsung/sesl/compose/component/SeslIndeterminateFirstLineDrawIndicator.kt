/*
 * Adds startWidth at 350 ms, eased by SeslEasings.secondary, and endWidth at 1330 ms. It returns
 * 1330, the last frame's time, and DrawLinearIndicatorWidthKeyframes adds 1 to that for its
 * closing zero frame.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.KeyframesSpec
import com.samsung.sesl.compose.foundation.theme.SeslEasings

internal object SeslIndeterminateFirstLineDrawIndicator :
    Function3<KeyframesSpec.KeyframesSpecConfig<Float>, Float, Float, Int> {
    override fun invoke(keyFrames: KeyframesSpec.KeyframesSpecConfig<Float>, startWidth: Float, endWidth: Float): Int {
        with(keyFrames) {
            startWidth at 350 with SeslEasings.secondary
            endWidth at 1330
        }
        return 1330
    }
}
