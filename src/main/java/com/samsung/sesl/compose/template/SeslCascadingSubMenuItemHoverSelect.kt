/*
 * Selects a hovered, enabled submenu item's key in shared state after a short pause.
 */
package com.samsung.sesl.compose.template

import androidx.compose.runtime.State
import kotlinx.coroutines.delay

internal suspend fun selectCascadingSubMenuItemHover(
    isSubMenuItemEnabled: Boolean,
    selectionStateHolder: SelectionStateHolder,
    selectableItemKey: Any,
    isHovered: State<Boolean>,
) {
    if (!isHovered.value || !isSubMenuItemEnabled) return
    // Cancelling the caller during this pause skips the selection.
    delay(200L)
    selectionStateHolder.state.value = selectableItemKey
}
