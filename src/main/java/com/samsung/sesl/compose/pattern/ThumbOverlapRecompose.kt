/*
 * Defines a (Composer, Int) callback that repeats a thumb Overlap call with the captured colours,
 * style, overlap colours, overlap point and flags. The suppression opens the internal
 * updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.samsung.sesl.compose.component.SliderColors
import com.samsung.sesl.compose.component.SliderOverlapColors
import com.samsung.sesl.compose.component.SliderStyle

internal class ThumbOverlapRecompose(
    private val thumb: SeslSliderThumbScopeImpl,
    private val colors: SliderColors,
    private val style: SliderStyle,
    ignoredOverlapColors: SliderOverlapColors?,
    private val overlapPoint: Float?,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    // The passed overlap colours are kept for the restart call.
    private var overlapColors: SliderOverlapColors? = ignoredOverlapColors

    /**
     * overlapColors must be non-null here, or !! throws. overlapPoint may be null and is passed
     * through unchanged. The invoke parameter changed is unused, and this.changed selects the
     * stored flags.
     */
    override fun invoke(composer: Composer, changed: Int) = thumb.Overlap(
        colors,
        style,
        overlapColors!!,
        overlapPoint,
        composer,
        updateChangedFlags(this.changed or 1)
    )
}
