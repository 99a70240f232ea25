/*
 * Clears a caller-owned full content height state to null whenever the sheet becomes visible.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

@Composable
fun FullContentHeightTrackingEffect(
    isVisible: Boolean,
    fullContentHeight: MutableState<Dp?>,
) {
    // Keyed on isVisible, so the effect reruns only when visibility changes; a change to true
    // clears the height, a change to false leaves it.
    LaunchedEffect(isVisible) {
        if (isVisible) {
            fullContentHeight.value = null
        }
    }
}
