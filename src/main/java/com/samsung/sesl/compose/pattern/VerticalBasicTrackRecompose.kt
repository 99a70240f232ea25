/*
 * Defines a (Composer, Int) callback that repeats a vertical Basic track call with the captured
 * colours, style and flags. The suppression makes the internal updateChangedFlags reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.samsung.sesl.compose.component.SliderColors
import com.samsung.sesl.compose.component.SliderStyle

internal class VerticalBasicTrackRecompose(
    private val vertical: SeslSliderTrackVerticalScopeImpl,
    private val colors: SliderColors,
    private val style: SliderStyle,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, composerChanged: Int) {
        // composerChanged is ignored. The flags captured at construction are reused with bit 0
        // set.
        vertical.Basic(colors, style, composer, updateChangedFlags(changed or 1))
    }
}
