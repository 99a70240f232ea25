/*
 * Defines a (Composer, Int) callback that repeats a thumb Basic call with the captured colours,
 * style and flags. It relies on the internal updateChangedFlags, which the suppression unlocks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.samsung.sesl.compose.component.SliderColors
import com.samsung.sesl.compose.component.SliderStyle

internal class ThumbBasicRecompose(
    private val thumb: SeslSliderThumbScopeImpl,
    private val colors: SliderColors,
    private val style: SliderStyle,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // this.changed picks the captured flags, not the invoke parameter of the same name. That
        // parameter is ignored.
        thumb.Basic(colors, style, composer, updateChangedFlags(this.changed or 1))
    }
}
