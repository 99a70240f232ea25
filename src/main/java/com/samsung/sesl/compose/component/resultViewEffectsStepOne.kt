package com.samsung.sesl.compose.component

import kotlinx.coroutines.CoroutineScope

/** Runs the one-time startup hook of the result view. */
private suspend fun CoroutineScope.resultViewEffectsStepOne(
    state: ComponentSpecBase?,
    properties: ComponentSpec?,
) {
    // Nothing runs when properties or its hook is null.
    properties?.bootHook()?.invoke()
}
