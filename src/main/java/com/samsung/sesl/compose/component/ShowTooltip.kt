/*
 * Asks the given tooltip state to show itself at default mutate priority; the call suspends.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState

@ExperimentalMaterial3Api
private suspend fun showTooltip(tooltipState: TooltipState) {
    tooltipState.show(MutatePriority.Default)
}
