package com.samsung.sesl.compose.component

import com.samsung.sesl.compose.template.SelectionStateHolder

/**
 * Clears the menu selection while the menu is collapsed.
 */
internal fun resetMenuSelectionIfCollapsed(expanded: Boolean, menuTemplate: SelectionStateHolder) {
    // An expanded menu keeps its selection; this only ever writes null.
    if (!expanded) menuTemplate.state.value = null
}
