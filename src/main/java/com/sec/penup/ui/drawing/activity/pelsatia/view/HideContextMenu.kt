/*
 * Closes the context menu by writing false into its shared Compose state.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.runtime.MutableState

fun hideContextMenu(
    showContextMenu: MutableState<Boolean>,
) {
    showContextMenu.value = false
}
