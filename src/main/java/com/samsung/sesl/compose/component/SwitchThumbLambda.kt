/*
 * Captures switch defaults with a fraction, colors, an interaction source, a modifier and an
 * enabled flag, and draws the owner's Thumb from them when invoked.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.l_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class SwitchThumbLambda(
    private val owner: SeslSwitchDefault,
    private val fraction: Float,
    private val switchColors: SwitchColors,
    private val interactionSource: l_2,
    private val modifier: Modifier,
    private val enabled: Boolean,
) : @Composable () -> Unit {
    /**
     * Each value is fixed at construction and passed through unchanged.
     */
    @Composable
    override fun invoke() =
        owner.Thumb(
            fraction,
            switchColors,
            interactionSource,
            modifier,
            enabled,
        )
}
