/*
 * Defines a (Composer, Int) callback that repeats a horizontal Level track call with the captured
 * steps, style and flags. The suppression makes the internal updateChangedFlags reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.samsung.sesl.compose.component.SliderLevelStyle

internal class HorizontalLevelTrackRecompose(
    private val horizontal: SeslSliderTrackHorizontalScopeImpl,
    private val steps: Int,
    private val style: SliderLevelStyle,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, composerChanged: Int) {
        // composerChanged is ignored. The captured flags are passed on with bit 0 set.
        horizontal.Level(steps, style, composer, updateChangedFlags(changed or 1))
    }
}
