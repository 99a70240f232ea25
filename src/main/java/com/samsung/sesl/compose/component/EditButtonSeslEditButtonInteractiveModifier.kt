/*
 * Shows the tooltip at default mutate priority with no condition, and the file opts in because
 * TooltipState is experimental Material3 API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.samsung.sesl.compose.component

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.TooltipState

internal suspend fun editButtonSeslEditButtonInteractiveModifier(
    tooltipState: TooltipState,
): Unit {
    tooltipState.show(MutatePriority.Default)
}
