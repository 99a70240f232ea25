@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.samsung.sesl.compose.component

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.TooltipState

/**
 * Shows the tooltip with the default mutate priority.
 */
internal suspend fun runTooltipMutation(tooltipState: TooltipState) {
    // Another show with equal or higher priority cancels this call.
    tooltipState.show(MutatePriority.Default)
}
