/*
 * Adds startWidth at 666 ms, eased by SeslEasings.tertiary, and endWidth at 1916 ms. It returns
 * 1916, the last frame's time, which equals the 1916 ms cycle length.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.KeyframesSpec
import com.samsung.sesl.compose.foundation.theme.SeslEasings

internal object SeslIndeterminateFourthLineDrawIndicator :
    Function3<KeyframesSpec.KeyframesSpecConfig<Float>, Float, Float, Int> {
    override fun invoke(keyFrames: KeyframesSpec.KeyframesSpecConfig<Float>, startWidth: Float, endWidth: Float): Int {
        with(keyFrames) {
            startWidth at 666 with SeslEasings.tertiary
            endWidth at 1916
        }
        return 1916
    }
}
