/*
 * Captures switch defaults with a fraction, colors, a modifier and an enabled flag, and draws the
 * owner's Track from them; unlike the thumb, no interaction source is passed.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class SwitchTrackLambda(
    private val owner: SeslSwitchDefault,
    private val fraction: Float,
    private val switchColors: SwitchColors,
    private val modifier: Modifier,
    private val enabled: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() =
        owner.Track(fraction, switchColors, modifier, enabled)
}
