/*
 * Places position 0 at 500 ms with SeslEasings.tertiary and endWidth + 1 at 1750 ms. For instance,
 * endWidth 0.3 reaches 1.3.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.KeyframesSpec
import com.samsung.sesl.compose.foundation.theme.SeslEasings

internal object SeslIndeterminateThirdLineKeyframes : Function2<KeyframesSpec.KeyframesSpecConfig<Float>, Float, Unit> {
    override fun invoke(keyFrames: KeyframesSpec.KeyframesSpecConfig<Float>, endWidth: Float) {
        with(keyFrames) {
            0.0f at 500 with SeslEasings.tertiary
            (endWidth + 1.0f) at 1750
        }
    }
}
