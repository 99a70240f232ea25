package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun PreviewTabVisibilityEffect(
    isAttributePopupVisible: Boolean,
    previewTab: BrushPreviewPanel,
) {
    // The preview is refreshed only when the popup closes, including a first composition with it
    // already closed.
    LaunchedEffect(isAttributePopupVisible) {
        if (!isAttributePopupVisible) {
            // Moving the brush-id counters makes both swatch updaters redraw their previews.
            BrushAttributeViews.incrementTwoCounters(previewTab.data)
        }
    }
}
