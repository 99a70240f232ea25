/*
 * Resets the stored full content height to null each time the flag turns true; the effect runs
 * once per change of the flag, not on every recomposition.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
internal fun CustomSheetVisibilityEffect(
    isVisible: Boolean,
    fullContentHeight: MutableState<Int?>,
) {
    LaunchedEffect(isVisible) {
        if (isVisible) {
            fullContentHeight.value = null
        }
    }
}
