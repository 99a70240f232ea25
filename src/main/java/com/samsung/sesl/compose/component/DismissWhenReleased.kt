/*
 * Dismisses the tooltip whenever the pressed flag reads false and leaves it as it is when true.
 */
package com.samsung.sesl.compose.component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState

@OptIn(ExperimentalMaterial3Api::class)
internal fun dismissWhenReleased(
    snackbarState: TooltipState,
    isPressed: Boolean
) {
    if (!isPressed) {
        snackbarState.dismiss()
    }
}
