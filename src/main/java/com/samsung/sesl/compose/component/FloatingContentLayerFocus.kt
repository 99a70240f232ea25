package com.samsung.sesl.compose.component

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.o_2

/**
 * Forwards the floating content layer's focus request to the focus owner.
 * 8 is FocusDirection.Exit.
 */
internal suspend fun moveFocusOnContentLayer(focusManager: FocusManager) {
    (focusManager as o_2).d(8, true, true)
}
