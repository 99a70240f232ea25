/*
 * Checks the compose view's screen location once per frame while the coroutine stays active. On
 * any change it calls onLocationChanged, and then updatePopupPosition too if isPositionTracking is
 * set.
 */
package com.samsung.sesl.compose.ui.window

import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

private suspend fun CoroutineScope.trackPopupPosition(popupLayout: ToolHoverListener) {
    if (!isActive) return
    withFrameNanos {
    }

    while (true) {
        // The old values must be copied first, because getLocationOnScreen overwrites the shared
        // location array in place.
        val oldX = popupLayout.location[0]
        val oldY = popupLayout.location[1]

        popupLayout.composeView.getLocationOnScreen(popupLayout.location)

        if (oldX != popupLayout.location[0] || oldY != popupLayout.location[1]) {
            with(popupLayout) {
                onLocationChanged()
                if (isPositionTracking) {
                    updatePopupPosition()
                }
            }
        }

        if (!isActive) return
        withFrameNanos {
        }
    }
}
