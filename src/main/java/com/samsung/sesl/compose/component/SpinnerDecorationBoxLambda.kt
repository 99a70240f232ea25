/*
 * Captures spinner text defaults, a trailing icon and an icon colour, and renders the owner's
 * DecorationBox with them when invoked.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class SpinnerDecorationBoxLambda(
    private val owner: SeslSpinnerTextDefaults,
    private val trailingIcon: @Composable () -> Unit,
    private val iconColor: Color,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = owner.DecorationBox(trailingIcon, iconColor)
}
