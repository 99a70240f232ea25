package com.samsung.sesl.compose.component

import kotlinx.coroutines.CoroutineScope

/**
 * Layer exclusivity: the lens layer is released again once the mode popup is disabled.
 */
private suspend fun CoroutineScope.resultViewModePopupLayerEffect(state: ComponentSpecBase?, modePopupEnabled: Boolean) {
    // This only ever shows the lens layer; enabling the popup hides nothing here.
    if (!modePopupEnabled) {
        state?.setLensLayerVisible(true)
    }
}
