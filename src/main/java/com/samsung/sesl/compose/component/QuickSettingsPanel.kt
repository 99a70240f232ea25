/*
 * Holds two animation specs read when the object is first accessed: scaleSpec, cast from
 * FloatingMotionSpec.scaleSpec, and motionSpec, taken from FloatingMotionSpec.spec().
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.FiniteAnimationSpec
import motion.FloatingMotionSpec

object QuickSettingsPanel {

    @JvmField
    val scaleSpec: FiniteAnimationSpec<*>

    @JvmField
    val motionSpec: androidx.compose.animation.core.q1_2

    init {
        val center = androidx.compose.ui.graphics.x0_2.b
        val baseSpec = FloatingMotionSpec.baseSpec
        FloatingMotionSpec.spec()
        scaleSpec = FloatingMotionSpec.scaleSpec as FiniteAnimationSpec<*>
        motionSpec = FloatingMotionSpec.spec()
    }

}
