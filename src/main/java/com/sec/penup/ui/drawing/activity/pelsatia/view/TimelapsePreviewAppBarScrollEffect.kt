package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

// Reports the current app bar scroll flag to the caller whenever it changes.
@Composable
internal fun notifyAppBarScrollEnabled(onAppBarScrollEnabledChanged: (Boolean) -> Unit, isAppBarScrollEnabled: State<Boolean>) {
    // Keyed on the flag's value, so the callback runs once on first composition and again only
    // when the flag changes.
    LaunchedEffect(isAppBarScrollEnabled.value) {
        onAppBarScrollEnabledChanged(isAppBarScrollEnabled.value)
    }
}
