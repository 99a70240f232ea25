/*
 * Defines a (Composer, Int) callback that repeats a vertical Default track call with the captured
 * colours, style, value range and flags. The suppression lets it call the internal
 * updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.samsung.sesl.compose.component.SliderColors
import com.samsung.sesl.compose.component.SliderStyle

internal class VerticalDefaultTrackRecompose(
    private val vertical: SeslSliderTrackVerticalScopeImpl,
    private val colors: SliderColors,
    private val style: SliderStyle,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, composerChanged: Int) {
        // composerChanged is unused. The stored flags go through updateChangedFlags with bit 0
        // set.
        vertical.Default(colors, style, valueRange, composer, updateChangedFlags(changed or 1))
    }
}
