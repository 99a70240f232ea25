/*
 * Closes the context menu by setting its shared visibility state to false.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.runtime.MutableState

fun hideContextMenu(showContextMenu: MutableState<Boolean>) {
    showContextMenu.value = false
}
