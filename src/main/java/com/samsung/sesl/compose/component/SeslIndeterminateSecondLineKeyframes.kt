/*
 * Places position 0 at 350 ms with SeslEasings.tertiary and endWidth + 1 at 1550 ms. For example,
 * endWidth 0.2 reaches 1.2.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.KeyframesSpec
import com.samsung.sesl.compose.foundation.theme.SeslEasings

internal object SeslIndeterminateSecondLineKeyframes : Function2<KeyframesSpec.KeyframesSpecConfig<Float>, Float, Unit> {
    override fun invoke(keyFrames: KeyframesSpec.KeyframesSpecConfig<Float>, endWidth: Float) {
        with(keyFrames) {
            0.0f at 350 with SeslEasings.tertiary
            (endWidth + 1.0f) at 1550
        }
    }
}
