/*
 * Clears a hovered, enabled menu item's shared selection after a short pause.
 */
package com.samsung.sesl.compose.template

import androidx.compose.runtime.State
import kotlinx.coroutines.delay

internal suspend fun resetCascadingMenuItemHover(
    isMenuItemEnabled: Boolean,
    selectionStateHolder: SelectionStateHolder,
    isHovered: State<Boolean>,
) {
    if (!isHovered.value || !isMenuItemEnabled) return
    // Cancelling the caller during this pause leaves the selection untouched.
    delay(200L)
    selectionStateHolder.state.value = null
}
