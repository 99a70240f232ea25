/*
 * Passes a back event's progress, a value from 0 to 1, into the drawer state.
 */
package com.samsung.sesl.compose.component

import androidx.activity.BackEventCompat

private suspend fun SeslNavigationDrawerBackEffect(
    state: SeslNavigationDrawerState,
    backEvent: BackEventCompat,
) {
    val progress = backEvent.progress
    state.updateBackProgress(progress)
}
