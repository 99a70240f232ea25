/*
 * Forwards each expanded-state change unchanged to the wrapped onExpandedChange callback.
 */
package com.samsung.sesl.compose.component

internal class SeslSpinnerExpandedChange(private val onExpandedChange: (Boolean) -> Unit) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) = onExpandedChange(it)
}
