/*
 * Supplies the tween used for the go-to-top scroll, with a duration that grows with the argument.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.g_2
import androidx.compose.animation.core.tween
import kotlin.jvm.internal.Lambda

internal object GoToTopAnimationSpecLambda : Lambda<g_2<Float?>>(1), Function1<Float, g_2<Float?>> {
    /**
     * For example, 1000 gives (0.2 + 0.45) * 1000 = 650 ms, and toInt truncates any fraction.
     */
    override fun invoke(p1: Float): g_2<Float?> {
        // 450 ms plus 0.2 ms per unit of the argument
        return tween(
            durationMillis = ((p1 * 0.0002 + 0.45) * 1000).toInt(),
            easing = GoToTopEasing.Scroll,
        )
    }
}
