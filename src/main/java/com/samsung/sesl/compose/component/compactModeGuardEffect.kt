package com.samsung.sesl.compose.component

import kotlinx.coroutines.CoroutineScope

/**
 * Compact-mode guard: when [compactMode] is set, resets the stored compact-mode preference to `false`.
 */
private suspend fun CoroutineScope.compactModeGuardEffect(
    state: ComponentSpecBase?,
    compactMode: Boolean,
) {
    // Only a ComponentSpec state has the setter; other states and null are skipped.
    if (compactMode) {
        (state as? ComponentSpec)?.compactModeSetter()?.invoke(false)
    }
}
