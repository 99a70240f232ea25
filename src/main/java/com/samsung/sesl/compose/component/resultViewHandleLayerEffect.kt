package com.samsung.sesl.compose.component

import kotlinx.coroutines.CoroutineScope

/** Restores the handle layer while the mode popup is disabled. */
private suspend fun CoroutineScope.resultViewHandleLayerEffect(state: ComponentSpecBase?, modePopupEnabled: Boolean) {
    // With the popup enabled, the handle layer visibility is left unchanged here.
    if (!modePopupEnabled) {
        state?.setHandleLayerVisible(true)
    }
}
