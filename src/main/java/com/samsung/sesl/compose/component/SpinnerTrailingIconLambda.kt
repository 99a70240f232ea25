/*
 * A composable function object that renders the given spinner dropdown defaults' TrailingIcon.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable

internal class SpinnerTrailingIconLambda(
    private val owner: SeslSpinnerDropdownMenuDefaults,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = owner.TrailingIcon()
}
