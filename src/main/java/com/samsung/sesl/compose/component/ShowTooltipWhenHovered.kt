/*
 * Shows the tooltip at default priority, but only if the hover flag is true when called.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun showTooltipWhenHovered(
    tooltipState: TooltipState,
    isHovered: MutableState<Boolean>
) {
    // The flag is read once; later hover changes neither cancel nor restart the show.
    if (isHovered.value) {
        tooltipState.show(MutatePriority.Default)
    }
}
