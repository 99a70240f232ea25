/*
 * Calls onExpandedChange(false); SpinnerMenuBoxContent uses it as the dropdown's dismiss handler.
 */
package com.samsung.sesl.compose.component

internal class ExpandedChangeFalse(private val onExpandedChange: (Boolean) -> Unit) : Function0<Unit> {
    override fun invoke() = onExpandedChange(false)
}
