/*
 * Shows the tooltip at default mutate priority only if isHovered is true when called, and opts in
 * to Material3's experimental TooltipState.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.samsung.sesl.compose.component

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.MutableState

internal suspend fun editButtonSeslEditButton5(
    tooltipState: TooltipState,
    isHovered: MutableState<Boolean>,
): Unit {
    // The flag is read once, so a later change in hover does not affect this call.
    if (isHovered.value) {
        tooltipState.show(MutatePriority.Default)
    }
}
