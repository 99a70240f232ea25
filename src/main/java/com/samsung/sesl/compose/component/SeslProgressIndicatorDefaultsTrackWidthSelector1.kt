/*
 * A composable selector that reads the current screen width in dp from LocalConfiguration and maps
 * it to one of five fixed track widths. The read happens inside a replace group, so a
 * configuration change is observed on recomposition.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

internal object SeslProgressIndicatorDefaultsTrackWidthSelector1 : Lambda<Dp>(2),
    (Composer, Int) -> Dp {
    override fun invoke(p1: Composer, p2: Int): Dp {
        val composer = p1
        // This group key must pair with the endReplaceGroup below. The if chain has no early exit,
        // so every branch reaches that call.
        composer.startReplaceGroup(-1411302746)
        val configuration = composer.consume(LocalConfiguration)
        val width = configuration.screenWidthDp.toFloat()
        // Track width in dp for the screen width bucket.
        val coercedTrackWidth = if (width <= 590) {
            // Bounds are inclusive. 590 gives 284dp, 600 gives 580dp, 1200 gives 1160dp, and
            // anything above 1818 gives 1808dp.
            284f
        } else if (width <= 870) {
            580f
        } else if (width <= 1170) {
            860f
        } else if (width <= 1818) {
            1160f
        } else 1808f
        composer.endReplaceGroup()
        return Dp(coercedTrackWidth)
    }
}
