package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Clears the floating long-press pulse flag once the pulse has played out.
 */
private suspend fun CoroutineScope.resultViewPaneEffect(
    state: ComponentSpecBase?,
    floatingLongPressPulse: MutableState<Boolean>
) {
    // Cancellation during the wait leaves the flag set; a null state clears it at once.
    state?.awaitFloatingLongPressPulse()
    floatingLongPressPulse.value = false
}
