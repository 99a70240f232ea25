/*
 * Calls the captured listener with the opposite of the captured checked value, and does nothing
 * when the listener is null.
 */
package com.samsung.sesl.compose.component

internal class OpenThemeCheckboxToggle(
    private val onCheckedChange: ((Boolean) -> Unit)?,
    private val checked: Boolean
) : () -> Unit {

    override fun invoke() {
        val listener = onCheckedChange
        if (listener != null) {
            listener.invoke(!checked)
        }
    }
}
