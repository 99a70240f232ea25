/*
 * Stores all seven arguments of one SeslIndeterminateCircularProgressIndicator call, including
 * radius, distance and distanceOffset, and invoke repeats that call with them. The stored changed
 * flags get bit 0 ORed in and pass through updateChangedFlags. defaultFlags pass unchanged, so a
 * defaulted argument stays marked as defaulted on every rerun.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class SeslIndeterminateCircularProgressIndicatorRestartAll(
        private val modifier: Modifier,
        private val color: Color,
        private val pointColor: Color,
        private val boxSize: Float,
        private val radius: Float,
        private val distance: Float,
        private val distanceOffset: Float,
        private val changed: Int,
        private val defaultFlags: Int
    ) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        SeslIndeterminateCircularProgressIndicator(
            modifier = modifier,
            color = color,
            pointColor = pointColor,
            boxSize = boxSize,
            radius = radius,
            distance = distance,
            distanceOffset = distanceOffset,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
            defaultFlags = defaultFlags
        )
    }
}
