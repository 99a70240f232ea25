/*
 * Calls PreviewTasks.onPopupHidden with the holder's executor, but only while the attribute popup
 * is not visible.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

internal fun hideAttributePopupIfNeeded(
    isAttributePopupVisible: Boolean,
    drawPreviewExecutorHolder: ExecutorHolder,
) {
    if (!isAttributePopupVisible) {
        PreviewTasks.onPopupHidden(drawPreviewExecutorHolder.executor)
    }
}
