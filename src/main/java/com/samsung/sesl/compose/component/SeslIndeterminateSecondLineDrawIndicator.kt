/*
 * Adds startWidth at 566 ms with SeslEasings.tertiary and endWidth at 1546 ms, returning 1546.
 * DrawLinearIndicatorWidthKeyframes adds 1 to that result, bringing the width back to zero at 1547
 * ms.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.KeyframesSpec
import com.samsung.sesl.compose.foundation.theme.SeslEasings

internal object SeslIndeterminateSecondLineDrawIndicator :
    Function3<KeyframesSpec.KeyframesSpecConfig<Float>, Float, Float, Int> {
    override fun invoke(keyFrames: KeyframesSpec.KeyframesSpecConfig<Float>, startWidth: Float, endWidth: Float): Int {
        with(keyFrames) {
            startWidth at 566 with SeslEasings.tertiary
            endWidth at 1546
        }
        return 1546
    }
}
