/*
 * Holds the animation specs shared by the floating blocks, read from OuterBoxSpec once, when the
 * object is first accessed.
 */
package com.samsung.sesl.compose.foundation.floating

import androidx.compose.animation.core.q1_2
import androidx.compose.animation.core.t0_2
import motion.OuterBoxSpec

object FloatingOuterBoxSpecs {
    val alphaSpec: q1_2<Float> = OuterBoxSpec.alphaSpec()

    val scaleSpec: t0_2<Float> = OuterBoxSpec.scaleSpec as t0_2<Float>
}
