package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Turns app bar scrolling on once the content is visible and can scroll further than the navigation bar height.
@Composable
internal fun updateAppBarScrollEnabled(scrollState: ScrollState, navigationBarHeightPx: Float, isAppBarScrollEnabled: MutableState<Boolean>, visibleHeight: State<Dp>) {
    LaunchedEffect(scrollState.maxValue) {
        // This only ever switches the flag on and never back off. ScrollState reports
        // Int.MAX_VALUE as maxValue until layout has measured the content.
        if (!isAppBarScrollEnabled.value &&
            visibleHeight.value > 0.dp &&
            scrollState.maxValue > navigationBarHeightPx &&
            scrollState.maxValue < Int.MAX_VALUE
        ) {
            isAppBarScrollEnabled.value = true
        }
    }
}
