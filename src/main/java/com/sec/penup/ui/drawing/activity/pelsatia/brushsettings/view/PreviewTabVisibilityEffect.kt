package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun PreviewTabVisibilityEffect(
    isAttributePopupVisible: Boolean,
    previewTab: PreviewTabComposable,
) {
    // The preview is refreshed only when the popup closes, including a first composition with it
    // already closed.
    LaunchedEffect(isAttributePopupVisible) {
        if (!isAttributePopupVisible) {
            refreshPreview(previewTab.previewState)
        }
    }
}
