/*
 * Handles a menu row click: reports the row's index through onItemSelected first, then closes the
 * menu by passing false.
 */
package com.samsung.sesl.compose.component

internal class MenuItemClick(
    private val onItemSelected: (Int) -> Unit,
    private val index: Int,
    private val onExpandedChange: (Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
                    onItemSelected(index)
                    onExpandedChange(false)
    }
}
