/*
 * Wraps an action composable as an object that simply calls it.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable

internal class SingleLineActionSlot(private val action: @Composable () -> Unit) :
        @Composable () -> Unit {
    @Composable override fun invoke() = action()
}
