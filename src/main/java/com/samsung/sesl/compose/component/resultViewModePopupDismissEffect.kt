package com.samsung.sesl.compose.component

import kotlinx.coroutines.CoroutineScope

/**
 * Auto-dismisses the mode popup once [popupDismissTimeoutMillis] has passed.
 */
private suspend fun CoroutineScope.resultViewModePopupDismissEffect(
    state: ComponentSpecBase?,
    popupDismissTimeoutMillis: Long
) {
    // If the coroutine is cancelled during the delay, the popup is not dismissed.
    kotlinx.coroutines.delay(popupDismissTimeoutMillis)
    state?.dismissModePopup()
}
