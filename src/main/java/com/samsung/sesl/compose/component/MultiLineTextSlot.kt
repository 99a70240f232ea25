/*
 * Wraps a text composable as an object whose invocation just calls it.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable

internal class MultiLineTextSlot(private val text: @Composable () -> Unit) :
        @Composable () -> Unit {
    @Composable override fun invoke() = text()
}
