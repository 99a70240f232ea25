/*
 * Defines a (Composer, Int) callback that repeats a vertical Overlap track call. It replays the
 * captured colours, style, overlap point, overlap colours and flags. The suppression opens the
 * internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.samsung.sesl.compose.component.SliderColors
import com.samsung.sesl.compose.component.SliderOverlapColors
import com.samsung.sesl.compose.component.SliderStyle

internal class VerticalOverlapTrackRecompose(
    private val vertical: SeslSliderTrackVerticalScopeImpl,
    private val colors: SliderColors,
    private val style: SliderStyle,
    private val overlapPoint: Float,
    ignoredOverlapColors: SliderOverlapColors?,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    // The passed overlap colours are kept from the original call.
    private var overlapColors: SliderOverlapColors? = ignoredOverlapColors

    /**
     * overlapColors must be non-null when this runs, because !! throws otherwise. The changed
     * parameter shadows the property and is unused, so this.changed supplies the stored flags.
     */
    override fun invoke(composer: Composer, changed: Int) = vertical.Overlap(
        colors,
        style,
        overlapPoint,
        overlapColors!!,
        composer,
        updateChangedFlags(this.changed or 1)
    )
}
