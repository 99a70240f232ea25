/*
 * Clears popup visibility and popup type when the calling composable leaves composition; the Unit
 * key stops the effect restarting on recomposition.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState

@Composable
internal fun ResetPopupStateOnDispose(
    visibleState: MutableState<Boolean>,
    popupTypeState: MutableState<PopupType?>,
) {
    DisposableEffect(Unit) {
        onDispose {
            visibleState.value = false
            popupTypeState.value = null
        }
    }
}
