/*
 * Keeps every argument of one SeslCircularProgressIndicator call, size and progressStrokeWidth
 * included, so the call can be repeated. invoke re-issues the call with the stored values, ORing 1
 * into the stored changed flags and passing the result through updateChangedFlags. defaultFlags go
 * through as stored, so the same parameters stay marked as defaulted on each rerun.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class SeslCircularProgressIndicatorRestart(
    private val progress: () -> Float,
    private val modifier: Modifier,
    private val color: Color,
    private val trackColor: Color,
    private val strokeCap: Int,
    private val size: Float,
    private val progressStrokeWidth: Float,
    private val changed: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        SeslCircularProgressIndicator(
            progress = progress,
            modifier = modifier,
            color = color,
            trackColor = trackColor,
            strokeCap = strokeCap,
            size = size,
            progressStrokeWidth = progressStrokeWidth,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
            defaultFlags = defaultFlags
        )
    }
}
