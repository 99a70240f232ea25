/*
 * Passes the inverse of the captured checked value to onCheckedChange on each invocation.
 */
package com.samsung.sesl.compose.foundation

internal class SeslBasicCheckboxOnClick(
    private val onCheckedChange: (Boolean) -> Unit,
    private val checked: Boolean
) : () -> Unit {
    override fun invoke() {
        onCheckedChange(!checked)
    }
}
