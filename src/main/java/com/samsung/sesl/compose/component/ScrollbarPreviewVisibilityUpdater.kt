/*
 * Sets the flag that keeps the preview visible until scrolling stops. Disabled turns it off,
 * active turns it on, and otherwise it is cleared once the scroll monitor reports no scrolling.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableState
import com.samsung.sesl.compose.foundation.scroll.SeslScrollableState
import kotlinx.coroutines.CoroutineScope

private class ScrollbarPreviewVisibilityUpdater(
    private val enabled: Boolean,
    private val isActive: Boolean,
    private val scrollableState: SeslScrollableState,
    private val keepVisibleUntilScrollStopsDelegate: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The branches are tried in order, so disabled wins over active. If it is neither disabled
        // nor active and scrolling is still under way, the flag keeps its value.
        when {
            !enabled -> keepVisibleUntilScrollStopsDelegate.value = false
            isActive -> keepVisibleUntilScrollStopsDelegate.value = true
            !scrollableState.scrollState.scrollMonitor.isScrolling() ->
                keepVisibleUntilScrollStopsDelegate.value = false
        }
    }
}
