package com.samsung.sesl.compose.foundation.theme

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

/**
 * The motion curves of the library: primary for the circular indicator's distance, secondary and
 * tertiary for the segments of the indeterminate linear indicator.
 */
object SeslEasings {
    val primary: Easing = CubicBezierEasing(0.22f, 0.25f, 0.0f, 1.0f)
    val secondary: Easing = CubicBezierEasing(0.33f, 0.0f, 0.3f, 1.0f)
    val tertiary: Easing = CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f)
}
