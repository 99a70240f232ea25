/*
 * The suppression lets this file call updateChangedFlags, which the Compose runtime keeps
 * internal. The class captures the arguments of one horizontal Basic track call. Used as a
 * (Composer, Int) callback, it repeats that call with the same colours, style and flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.samsung.sesl.compose.component.SliderColors
import com.samsung.sesl.compose.component.SliderStyle

internal class HorizontalBasicTrackRecompose(
    private val horizontal: SeslSliderTrackHorizontalScopeImpl,
    private val colors: SliderColors,
    private val style: SliderStyle,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, composerChanged: Int) {
        // composerChanged is ignored. The captured flags are reused with their lowest bit set by
        // or 1.
        horizontal.Basic(colors, style, composer, updateChangedFlags(changed or 1))
    }
}
